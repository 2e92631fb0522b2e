package ${PACKAGE};

/**
 * The entry of the bundle ${BUNDLE_NAME}.
 */
public class MainBundle {

    /**
     * Called once when the app starts: initialise the bundle here and keep it short.
     */
    public void onApplicationCreate() {
    }
}
