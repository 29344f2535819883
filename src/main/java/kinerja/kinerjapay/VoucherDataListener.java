package kinerja.kinerjapay;

import desconocida.listeners.LoadMoreListener;

class VoucherDataListener implements LoadMoreListener {

    final Home home;

    VoucherDataListener(Home home) {
        this.home = home;
    }

    @Override
    public void onLoadMore() {
        // load more vouchers only when there are items and no load is running
        if ((home.voucherItems.size() > 0) && (!home.pagingAdapter.getLoading())) {
            Home.addLoadingItem2(home);
        }
    }
}
