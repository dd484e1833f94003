package unnamed;

/**
 * An adapter that is shown in a scene of the app.
 */
public interface SceneAdapter extends AdAdapter {

    /**
     * Identifies the app scene in which this adapter's ad is shown.
     */
    void setSceneId(String sceneId);
}
