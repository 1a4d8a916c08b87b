package unnamed;

public class AdUtil {
}
