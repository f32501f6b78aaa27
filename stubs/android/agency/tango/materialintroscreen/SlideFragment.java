// Stand-in for agency.tango.android:material-intro-screen, which no package registry serves; only the members the app calls.
package agency.tango.materialintroscreen;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * One intro slide. The permissions it needs come from the "needed_permission" string array in
 * its arguments.
 */
public abstract class SlideFragment extends Fragment {
    static final String NEEDED_PERMISSIONS = "needed_permission";
    static final int PERMISSIONS_REQUEST_CODE = 15621;

    public abstract int backgroundColor();

    public abstract int buttonsColor();

    public abstract boolean canMoveFurther();

    public abstract String cantMoveFurtherErrorMessage();

    boolean hasNeededPermissionsToGrant() {
        return !notGrantedPermissions().isEmpty();
    }

    void askForPermissions() {
        List<String> permissions = notGrantedPermissions();
        ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
    }

    private List<String> notGrantedPermissions() {
        List<String> notGranted = new ArrayList<>();
        String[] needed = getArguments() == null ? null : getArguments().getStringArray(NEEDED_PERMISSIONS);
        if (needed != null) {
            for (String permission : needed) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    notGranted.add(permission);
                }
            }
        }
        return notGranted;
    }
}
