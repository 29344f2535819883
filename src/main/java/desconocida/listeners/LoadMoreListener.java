package desconocida.listeners;

/**
 * Called by the list adapters' scroll listeners when the last visible row nears the end.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
