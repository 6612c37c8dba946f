/*
 * Stand-in for the platform installer's answer to a session commit. Robolectric's own session
 * answers every commit at once with STATUS_SUCCESS; with this shadow a committed session stays
 * pending (as on a device whose installer never answers), so a test can drive the app's install
 * timeout. Not registered for the whole app: a test names it in @Config(shadows = ...).
 */
package devicestubs;

import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

@Implements(value = PackageInstaller.Session.class)
public class ShadowPendingInstallSession extends ShadowPackageInstaller.ShadowSession {
    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {}
}
