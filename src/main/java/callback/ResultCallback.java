/*
 * Hands the implementer an int result code together with a Bundle of data.
 */
package callback;

import android.os.Bundle;

/**
 * Receives a result code with its data. NavController implements it by navigating with the code
 * as the action id.
 */
public interface ResultCallback {
    void onResult(int resultCode, Bundle data);
}
