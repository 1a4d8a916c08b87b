package unnamed;

/**
 * The base of the app's screens; the same base as BaseActivity2 (an AppCompatActivity).
 */
public class BaseActivity extends BaseActivity2 {
}
