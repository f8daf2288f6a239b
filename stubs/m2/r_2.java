// Stand-in for the Play Services client (obfuscated m2.r_2; the Play Services app is not on this machine): answers from the context's own package.
package m2;

import android.content.Context;
import android.content.pm.PackageManager;

import app.model.ResultSource;
import app.model.TitledCount;
import com.google.android.gms.tasks.Task;

public class r_2 implements ResultSource {
    private final Context context;

    public r_2(Context context) {
        this.context = context;
    }

    /**
     * Completes at once with the app's label and its versionCode (0 when the package is unknown).
     */
    @Override
    public Task<TitledCount> load() {
        PackageManager pm = context.getPackageManager();
        String label = context.getApplicationInfo().loadLabel(pm).toString();
        int versionCode;
        try {
            versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
            versionCode = 0;
        }
        Task<TitledCount> task = new Task<>();
        task.setResult(new TitledCount(label, versionCode));
        return task;
    }
}
