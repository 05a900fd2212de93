package cc.tting.parking;

import android.support.v4.app.Fragment;

/**
 * Base of the home tabs' fragments.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Loads or refreshes the fragment's content; each fragment calls it itself.
     */
    public abstract void onService();
}
