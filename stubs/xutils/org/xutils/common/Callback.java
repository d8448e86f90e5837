/*
 * Stand-in for the unserved library org.xutils (http kit): the callbacks of x.http() requests.
 * All are called on the main thread: (onWaiting, onStarted, onLoading…) then onSuccess or
 * onError or onCancelled, then onFinished.
 */
package org.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> extends Callback {

        void onSuccess(ResultType result);

        /**
         * @param isOnCallback true when the exception came out of onSuccess itself
         */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {

        /** The request is queued. */
        void onWaiting();

        /** The request is being sent. */
        void onStarted();

        /**
         * @param total         the byte count of the whole body (-1 when unknown)
         * @param current       the bytes sent (upload) or received (download) so far
         * @param isDownloading true for a response body, false for a request body
         */
        void onLoading(long total, long current, boolean isDownloading);
    }

    /** A started request, which may be cancelled. */
    interface Cancelable {

        void cancel();

        boolean isCancelled();
    }

    /** What onCancelled gets when a request is cancelled. */
    class CancelledException extends RuntimeException {

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
