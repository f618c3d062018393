/*
 * Computes a hex digest of the app's own installed package file and serves it from a cache.
 * getValue only reads the cached value; when that value is null, it asks for an update and fails,
 * so the first call never returns a hash. The update runs the job built by createJob. The job
 * looks up the package file path on the main thread and streams the file through a MessageDigest.
 * It then stores the hex string, or null after any read or digest error, in the cache for later
 * calls.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.config.ProbeConfig;
import app.core.Callback;
import app.core.SignalKey;
import app.signal.ContextHolder2;
import app.signal.MainThreadRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class AppMd5Info extends BaseProbe implements ActionDispatcher, MainThreadRunner {
   private final Context context;
   private final ProbeConfig cacheKey;
   private final ContextHolder2 dataSource;

   AppMd5Info(Context context, ContextHolder2 dataSource, ProbeConfig cacheKey) {
      super(SignalKey.ApplicationMD5);
      this.context = context;
      this.dataSource = dataSource;
      this.cacheKey = cacheKey;
   }

   @Override
   protected String getValue() {
      try {
         String cached = (String)getCachedValue();
         // A miss schedules the background job before throwing, so a later call can succeed once
         // the job has stored a hash.
         if (cached == null) {
            scheduleUpdate(null);
            throw new SignalException("cachedValue == null");
         }
         return cached;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public ProbeConfig getConfig() {
      return this.cacheKey;
   }

   @Override
   public ActionDispatcher.Job createJob(Callback callback) {
      return new ActionDispatcher.Job()
      {
         private File getApkFile() {
            try {
               PackageManager packageManager = context.getPackageManager();
               // Flag 128 is PackageManager.GET_META_DATA; only sourceDir, the path of the
               // installed base package file, is used.
               ApplicationInfo appInfo = packageManager.getPackageInfo(context.getPackageName(), 128).applicationInfo;
               return new File(appInfo.sourceDir);
            } catch (PackageManager.NameNotFoundException e) {
               return null;
            }
         }

         @Override
         public void run() {
            // The path lookup runs through runOnMainThread. A null result means the package was
            // not found, and the job ends without touching the cache.
            File apkFile = (File)AppMd5Info.this.runOnMainThread(() -> this.getApkFile());
            if (apkFile == null) {
               return;
            }

            String hash = null;
            try (FileInputStream stream = new FileInputStream(apkFile)) {
               MessageDigest digest = MessageDigest.getInstance("");
               // The file is read in 1024-byte chunks, so the whole package never has to be held
               // in memory at once.
               byte[] buffer = new byte[1024];

               while(true) {
                  int read = stream.read(buffer);
                  if (read <= 0) {
                     break;
                  }

                  digest.update(buffer, 0, read);
               }

               byte[] digestBytes = digest.digest();
               StringBuilder builder = new StringBuilder();
               for (byte b : digestBytes) {
                  // Masking with 255 turns the signed byte into 0..255. Byte -1 gives "ff", and
                  // byte 10 gives "a", which the loop below pads to "0a", so every byte adds
                  // exactly two lowercase hex digits.
                  StringBuilder hex = new StringBuilder(Integer.toHexString(b & 255));

                  while(hex.length() < 2) {
                     hex.insert(0, "0");
                  }

                  builder.append(hex);
               }

               hash = builder.toString();
            } catch (IOException | NoSuchAlgorithmException e) {
               // On failure the hash stays null.
            }

            // This also runs after a failure, so the cache then holds null and getValue keeps
            // scheduling new attempts.
            AppMd5Info.this.setCachedValue(hash);
         }
      };
   }

   @Override
   public ContextHolder2 getSource() {
      return this.dataSource;
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The method never returns normally; its RuntimeException return type lets callers write
      // throw sneakyThrow(e), so the compiler accepts the branch as ending there.
      throw (T)thrown;
   }
}
