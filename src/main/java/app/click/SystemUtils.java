/*
 * Static helpers for environment checks: looking for su binaries, deciding whether the current
 * process is the main process or a named one, reading system properties through reflection, and
 * running a shell command to capture its output. processName caches the current process name;
 * rootCached holds the root result that ReportUrlBuilder stores.
 */
package app.click;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public final class SystemUtils {
    public static boolean isRooted() {
    // Returns true as soon as any of the eight listed su paths exists.
    String[] paths = {"/sbin/su", "/system/bin/su",
      "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
      "/system/bin/failsafe/su", "/data/local/su"};
    for (String path : paths) {
      if (new File(path).exists())
        return true;
    }
    return false;
  }

    public static String processName;

  public static boolean isMainProcess(Application application,
                                      String processName) {
    // The process name is resolved once. API 28 and above use Application.getProcessName, older
    // versions use ActivityThread through reflection, and a reflection failure falls back to the
    // package name.
    if (TextUtils.isEmpty(SystemUtils.processName)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        SystemUtils.processName = Application.getProcessName();
      } else {
        try {
          Class<?> activityThread =
            Class.forName("android.app.ActivityThread");
          Method currentProcessName =
            activityThread.getDeclaredMethod("currentProcessName");
          SystemUtils.processName = (String) currentProcessName.invoke(null);
        } catch (Exception e) {
          SystemUtils.processName = application.getPackageName();
        }
      }
    }
    String packageName = application.getPackageName();
    if (TextUtils.isEmpty(SystemUtils.processName)) {
      return true;
    }
    // Returns true for processes outside the package prefix. Otherwise the name must equal the
    // package when processName is null, or "pkg:processName" when it is not. For example, with
    // package "app.demo" and processName "push", the process "app.demo:push" gives true.
    return !SystemUtils.processName.startsWith(packageName)
      || (processName == null ?
      packageName.equals(SystemUtils.processName)
      : (packageName + ":" + processName).equals(SystemUtils.processName));
  }

  public static Boolean rootCached;
  /**
   * 读取系统属性
   *
   * @param propName 属性名
   * @return 属性值
   */
  public static String getSystemProperty(String propName)	{
    String line;
    try {
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class);
      // Returns null when the property class or method cannot be reached, or when the call returns
      // null.
      Object result = get.invoke(null, propName);
      if (result != null) {
        line = (String) result;
      } else {
        line = null;
      }
    } catch (Exception ex) {
      line = null;
    }
    return line;
  }
  /**
   * 读取输入流里的数据
   */
  public static String readStream(BufferedInputStream inputStream) {
    byte[] buffer = new byte[512];
    StringBuilder sb = new StringBuilder();

    try {
      while (true) {
        int bytesRead = inputStream.read(buffer);
        // A read shorter than 512 bytes is taken as the end, and so is a read of 0 or -1. Each
        // chunk is decoded separately with the platform charset.
        if (bytesRead > 0) {
          sb.append(new String(buffer, 0, bytesRead));
          if (bytesRead < 512) {
            break;
          }
        } else {
          break;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return sb.toString();
  }

  public static String execShell(String command) {
    Process process = null;
    BufferedInputStream inputStream = null;
    BufferedOutputStream outputStream = null;
    try {
      process = Runtime.getRuntime().exec("sh");
      outputStream = new BufferedOutputStream(process.getOutputStream());
      inputStream = new BufferedInputStream(process.getInputStream());
      // Writes the command plus a newline to the shell's stdin and then closes it, so the shell
      // exits after the command and waitFor can return.
      outputStream.write(command.getBytes());
      outputStream.write('\n');
      outputStream.flush();
      outputStream.close();
      process.waitFor();
      // Stdout is read only after the process exits; any exception makes the method return null.
      return readStream(inputStream);
    } catch (Exception e) {
    } finally {
      // These streams may already be closed by the try block; closing them again is harmless, and
      // an IOException is only printed.
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (process != null) {
        process.destroy();
      }
    }

    return null;
  }
}
