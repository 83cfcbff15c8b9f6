// Stands in for the permissions library's (minified) check and request builder; requests go through a headless fragment.
package b.d.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class i {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private i(Activity activity) {
        this.activity = activity;
    }

    public static boolean d(Context ctx, String permission) {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static i k(Activity activity) {
        return new i(activity);
    }

    public i g(String... permissions) {
        for (String p : permissions) {
            if (!this.permissions.contains(p)) this.permissions.add(p);
        }
        return this;
    }

    public void i(c_2 callback) {
        List<String> granted = new ArrayList<>();
        for (String p : permissions) {
            if (d(activity, p)) granted.add(p);
        }
        if (granted.size() == permissions.size()) {
            callback.b(granted, true);
        } else if (activity instanceof FragmentActivity) {
            RequestFragment.request((FragmentActivity) activity, permissions.toArray(new String[0]), callback);
        } else {
            throw new IllegalArgumentException("Permission requests need a FragmentActivity");
        }
    }

    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1;
        private String[] requested;
        private c_2 callback;

        static void request(FragmentActivity activity, String[] permissions, c_2 callback) {
            RequestFragment fragment = new RequestFragment();
            fragment.requested = permissions;
            fragment.callback = callback;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated without its caller: nothing to report to.
            if (callback == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            List<String> answered = Arrays.asList(permissions);
            List<String> granted = new ArrayList<>();
            for (String p : requested) {
                int at = answered.indexOf(p);
                boolean yes = at >= 0 && at < grantResults.length && grantResults[at] == PackageManager.PERMISSION_GRANTED;
                if (yes || d(requireContext(), p)) granted.add(p);
            }
            c_2 target = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            target.b(granted, granted.size() == requested.length);
        }
    }
}
