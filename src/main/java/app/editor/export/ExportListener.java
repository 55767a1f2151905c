package app.editor.export;

/**
 * What the share dialogs ask of their host activity. BaseActivity already has this method, so a
 * host only declares the interface.
 */
public interface ExportListener {
    void logEvent(String eventName, String param1, String param2);
}
