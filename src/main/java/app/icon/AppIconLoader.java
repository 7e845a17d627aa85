/*
 * Serves app icons to Glide as streams read from icon files on disk. buildLoadData resolves the
 * file path, stores it back on the AppIconModel, and keys the cache on that path plus the
 * package's last update time. Its fetcher re-encodes the icon into the file whenever the file's
 * modified time differs from that update time, then opens the file. The Factory gives Glide a new
 * loader each time, and the loader accepts every model.
 */
package app.icon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.context.AppSettings;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.galtenor.kxqp.util.DeviceInfoUtil;
import com.galtenor.kxqp.util.PackageInfoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class AppIconLoader implements ModelLoader<AppIconModel, InputStream> {


    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(final AppIconModel model, int width, int height, Options options) {
        Context context = AppSettings.app;
        String iconPath = model.getPath();
        // A null or empty path is resolved here and written into the model, because the fetcher
        // reads model.getPath(), not this local.
        if (TextUtils.isEmpty(iconPath)) {
            iconPath = DeviceInfoUtil.getIconPath(context, model.getPackageName());
            model.setPath(iconPath);
        }
        // The cache key is the icon path together with the app's update time, when known.
        long updateTime = 0;
        // If the package can't be read, updateTime stays 0. For example, path P with update time
        // 5000 gives the key "P:5000", so an app update changes the key and misses Glide's cache.
        try {
            PackageInfo keyInfo = PackageInfoUtils.getPackageInfo(context, model.getPackageName());
            if (keyInfo != null) {
                updateTime = keyInfo.lastUpdateTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ObjectKey key = new ObjectKey(iconPath + ":" + updateTime);
        return new ModelLoader.LoadData<InputStream>(key, new DataFetcher<InputStream>() {

            private InputStream stream;

            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            public void cleanup() {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void cancel() {
                cleanup();
            }

            @Override
            public DataSource getDataSource() {
                return DataSource.LOCAL;
            }

            @Override
            public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
                File file = new File(model.getPath());
                try {
                    PackageInfo pi = PackageInfoUtils.getPackageInfo(context, model.getPackageName());
                    if (pi != null) {
                        // Drops the milliseconds, e.g. 1234567 becomes 1234000, so the stamp set
                        // below still compares equal where the file system keeps only whole
                        // seconds.
                        long lastUpdateTime = pi.lastUpdateTime / 1000 * 1000;
                        // A missing file (lastModified 0) or one stamped for another app version
                        // is rewritten and stamped with the update time, so later loads reuse it
                        // until the app changes.
                        if (lastUpdateTime != file.lastModified()) {
                            file.getParentFile().mkdirs();
                            Drawable drawable = pi.applicationInfo.loadIcon(context.getPackageManager());
                            DrawableEncoder.encode(drawable, file);
                            file.setLastModified(lastUpdateTime);
                        }
                    }
                    // With no package info, the existing file is opened as it is; a missing file
                    // or any other exception goes to onLoadFailed.
                    stream = new FileInputStream(file);
                    callback.onDataReady(stream);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onLoadFailed(e);
                }
            }
        });
    }

    @Override
    public boolean handles(AppIconModel model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<AppIconModel, InputStream> {

        @Override
        public ModelLoader<AppIconModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AppIconLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
