package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompatActivity that the program's screens extend under this name.
 */
public class BaseActivity2 extends AppCompatActivity {
}
