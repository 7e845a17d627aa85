/*
 * Wraps a Context and forwards package-manager, package-name and system-service lookups to it, so
 * subclasses can call them as their own methods.
 */
package app.applist;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextAccess {
        private Context context;

        public ContextAccess(Context context) {
            this.context = context;
        }

        public PackageManager getPackageManager() {
            return this.context.getPackageManager();
        }

        public String getPackageName() {
            return this.context.getPackageName();
        }

        public Object getSystemService(String name) {
            return this.context.getSystemService(name);
        }
    }
