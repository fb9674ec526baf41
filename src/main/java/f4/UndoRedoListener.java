package f4;

/**
 * Hears whether the erase view can undo and redo after each change.
 */
public interface UndoRedoListener {
    void onUndoStateChanged(boolean enable);

    void onRedoStateChanged(boolean enable);
}
