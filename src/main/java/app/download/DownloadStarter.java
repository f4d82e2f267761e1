/*
 * Starts a download for a request and handles the callbacks for its progress, start and
 * completion. start prepares a cache file named from the URL, wraps the request in a
 * DownloadCallback and enqueues a DownloadTask on the DownloadManager singleton. The callback
 * throttles progress posts to a shared UserRepository. It reports start and success events whose
 * keys depend on the request's extras. On a 200 result it copies the cache file to a save path,
 * then dequeues the request's key from the preload or download queue that extras selects, advances
 * that queue and dispatches follow-up events.
 */
package app.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadStarter {
    public static void start(final DownloadStarter.DownloadRequest info) {
        if (AppConfig.debug) {
            Logger.log("download task: " + info.toString());
        }
        Context applicationContext = TaskRegistry.appContext;
        String url = info.url;
        String id = info.id;
        TaskRecord record = TaskRegistry.findTask(id);
        // A task counts as finished only when the record and its task both exist and isFinished
        // returns true; this one flag is passed to both the login check and the cache directory
        // lookup.
        boolean isTaskFinished = record != null && record.task != null && record.task.isFinished();
        LoginCheckTask.check(isTaskFinished, LoginCheckTask.current);
        File cacheDir = app.storage.Checks.resolveDir(".cache", null, isTaskFinished, true);
        // The result of mkdirs is ignored, so if it fails the createNewFile below throws, only a
        // stack trace is printed, and the download is still enqueued with that path.
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        // The cache file name comes from HashCache.hashString of the URL alone, not the request
        // id, so the name depends only on the URL.
        String cacheFileName = HashCache.hashString(url);
        File cacheFile = new File(cacheDir, cacheFileName);
        // An existing cache file is reused as it stands, and a creation failure does not stop the
        // enqueue.
        if (!cacheFile.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String cacheFilePath = cacheFile.getAbsolutePath();
        DownloadManager downloadManager = DownloadManager.getInstance();
        String uri = info.url;
        long size = info.size;
        DownloadCallback callback = new DownloadCallback(info);
        // The task downloads into the cache path rather than the final location; onComplete copies
        // the result to the save path only after a 200.
        DownloadInfo downloadInfo = new DownloadInfo(uri, cacheFilePath);
        downloadInfo.size = size;
        downloadInfo.flags = 73729;
        downloadInfo.tag = "dgbnt";
        DownloadTask downloadTask = new DownloadTask(applicationContext, downloadInfo, callback);
        downloadManager.enqueue(downloadTask);
    }

    /**
     * Mutable holder for one request. The value of extras picks the flow: "preload_bkg" and
     * "preload_file" take the preload paths, and any other value, including null, takes the
     * click-download path.
     */
    public static final class DownloadRequest {
        public String id;
        public String url;
        public long size;
        public String allowedNetworkTypes;
        public String extras;

        @Override
        public String toString() {
            return "notify id: " + id + ", uri: " + url + ", size: " + size + ", allowedNetworkTypes: " + allowedNetworkTypes + ", extras: " + extras;
        }
    }

    /**
     * Listener for one request; lastReportTime and lastReportedBytes keep the throttle state
     * between onProgress calls for that request.
     */
    public static final class DownloadCallback implements DownloadListener {
        public final DownloadRequest info;
        public long lastReportTime;
        public long lastReportedBytes;

        public final UserRepository reporter;

        public DownloadCallback(DownloadRequest info) {
            this.info = info;
            UserRepository shared;
            // Lazily creates the shared reporter instance.
            synchronized (UserRepository.class) {
                // Because the null check is inside the class lock, constructors running at the
                // same time create at most one instance among them.
                if (UserRepository.instance == null) {
                    UserRepository.instance = new UserRepository();
                }
                shared = UserRepository.instance;
            }
            reporter = shared;
        }

        @Override
        public void onProgress(DownloadInfo download, long bytes) {
            // Without a file there is no path to report, so this progress update is dropped.
            if (download.file == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Posts only when more than 4096 bytes and more than 1500 ms have passed since the
            // last post, or when bytes equals the expected size, so the final update always goes
            // out. Example: last post at 10000 bytes, then 12000 bytes two seconds later is
            // skipped (2000 is not over 4096), while 20000 bytes two seconds later is posted.
            if ((bytes - lastReportedBytes > 4096 && currentTime - lastReportTime > 1_500)
                    || bytes == download.size) {
                ProgressEvent event = new ProgressEvent();

                event.url = download.url;
                String path = download.file.getAbsolutePath();
                event.path = path;
                event.bytes = bytes;

                reporter.postProgress(event);
                // The two markers move only when a post is made, so skipped calls do not restart
                // the throttle window.
                lastReportedBytes = bytes;
                lastReportTime = currentTime;
            }
        }

        @Override
        public void reportStart() {
            DownloadRequest request = info;
            // Background preloads send no start event; "preload_file" reports under NRAuDown and
            // every other extras value under NRClDown.
            if ("preload_bkg".equals(request.extras)) {
                return;
            }
            if ("preload_file".equals(request.extras)) {
                String id = request.id;
                String uri = request.url;
                EventReporter eventReporter = Reporter.eventReporter;
                // A null or blank id suppresses the event, and a JSONException is only printed.
                if (id == null || id.trim().length() == 0) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", id);
                    object.put("url", uri);
                    String value = object.toString();
                    if (AppConfig.debug) {
                        Logger.log("reportEventAutoDownloadStart," + "KEY = NRAuDown" + ",value=" + value);
                    }
                    eventReporter.report("NRAuDown", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String id = request.id;
                String uri = request.url;
                EventReporter eventReporter = Reporter.eventReporter;
                if (id == null || id.trim().length() == 0) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("id", id);
                    object.put("url", uri);
                    String value = object.toString();
                    if (AppConfig.debug) {
                        Logger.log("reportEventClickDownloadStart," + "KEY = NRClDown" + ",value=" + value);
                    }
                    eventReporter.report("NRClDown", value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onComplete(Context context, DownloadInfo downloadInfo,
                               byte[] bytes) {
            if (AppConfig.debug) {
                Logger.log("download info extras is : " + info.extras + ", uri is : " + info.url);
            }
            // A network 200 is only provisional here: the result code stays 200 only if copying
            // the cache file to the save path succeeds, otherwise it becomes 492.
            if (downloadInfo.resultCode == 200) {
                File cacheFile = downloadInfo.file;
                String url = info.url;
                String rcmId = info.id;
                // The save path is built by TaskRegistry from url and id and replaces
                // downloadInfo.file, so every later step sees the final file rather than the cache
                // file.
                File f = new File(TaskRegistry.generateSaveFilePath(url, rcmId));
                if (AppConfig.debug) {
                    Logger.log("generateCompleteSaveFilePath fileName: " + f.getAbsolutePath());
                }
                downloadInfo.file = f;
                int status = 492;
                if (cacheFile != null) {
                    boolean copied = false;
                    // Any Throwable from the copy is swallowed, which leaves copied false and the
                    // status at 492.
                    try {
                        copied = CryptoUtil.copyFile(cacheFile, f);
                    } catch (Throwable th) {
                        if (AppConfig.debug) {
                            th.printStackTrace();
                        }
                    }
                    if (copied) {
                        status = 200;
                    } else {
                        // On a failed copy the target file is deleted, but downloadInfo.file still
                        // refers to that path.
                        downloadInfo.file.delete();
                    }
                } else {
                    // With no cache file there is nothing to copy, so this is logged and the
                    // status stays 492.
                    Logger.log("copy fail cacheFile=" + cacheFile + ", targetFile=" + downloadInfo.file);
                }
                downloadInfo.resultCode = status;
            }
            if (downloadInfo.resultCode == 200) {
                // Success events go out only for non-background downloads whose saved file
                // getPackageArchiveInfo can parse as a package archive; for any other file it
                // returns null and nothing is reported.
                if (!"preload_bkg".equals(info.extras) && downloadInfo.file != null) {
                    PackageManager manager = context.getPackageManager();
                    File filePath = downloadInfo.file;
                    String absolutePath = filePath.getAbsolutePath();
                    int flags = 0;
                    // This local PackageInfo named info hides the request field, which is why the
                    // code below reads this.info.
                    PackageInfo info = manager.getPackageArchiveInfo(absolutePath, flags);
                    if (info != null) {
                        if ("preload_file".equals(this.info.extras)) {
                            String rcmId = this.info.id;
                            String uri = this.info.url;
                            String pkgName = info.packageName;
                            EventReporter eventReporter = Reporter.eventReporter;
                            // Same split as reportStart: "preload_file" reports NRAuDownSu, other
                            // extras report NRClDownSu, and a blank id sends nothing; the package
                            // name is added to the payload.
                            if (rcmId != null && rcmId.trim().length() != 0) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("id", rcmId);
                                    object.put("url", uri);
                                    object.put("pkgname", pkgName);
                                    String value = object.toString();
                                    if (AppConfig.debug) {
                                        Logger.log("reportEventAutoDownloadSuccess," + "KEY = NRAuDownSu" + ",value=" + value);
                                    }
                                    eventReporter.report("NRAuDownSu", value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            String id = this.info.id;
                            String uri = this.info.url;
                            String pkgName = info.packageName;
                            EventReporter eventReporter = Reporter.eventReporter;
                            if (id != null && id.trim().length() != 0) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("id", id);
                                    object.put("url", uri);
                                    object.put("pkgname", pkgName);
                                    String value = object.toString();
                                    if (AppConfig.debug) {
                                        Logger.log("reportEventClickDownloadSuccess," + "KEY = NRClDownSu" + ",value=" + value);
                                    }
                                    eventReporter.report("NRClDownSu", value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            String rcmId = info.id;
            String uri = info.url;
            // The queue key combines id and url through DownloadKeys.keyOf, and extras decides
            // which MainHandler queue it is removed from, whatever the result code.
            String keyOf = DownloadKeys.keyOf(rcmId, uri);
            if ("preload_bkg".equals(info.extras) || "preload_file".equals(info.extras)) {
                boolean dequeued = MainHandler.preloadQueue.dequeue(keyOf);
                if (AppConfig.debug) {
                    Logger.log("dequeue preload success: " + dequeued);
                }
            } else {
                boolean dequeued = MainHandler.downloadQueue.dequeue(keyOf);
                if (AppConfig.debug) {
                    Logger.log("dequeue download success: " + dequeued);
                }
            }
            int resultCode = downloadInfo.resultCode;
            TaskRecord record = TaskRegistry.findTask(info.id);
            // The registry record is handed to FetchCoroutine only when it exists, the final
            // result is 200 and it reports itself resumable.
            if (record != null && resultCode == 200 && record.isResumable()) {
                FetchCoroutine.getInstance().schedule(record);
            }
            EventDispatcher dispatcher = EventDispatcher.getInstance();
            int dispatchCode = downloadInfo.resultCode;
            String type = info.extras;
            String dispatchRcmId = info.id;
            if (AppConfig.debug) {
                Logger.log("resultCode=" + dispatchCode + ", type=" + type + ", rcmID=" + dispatchRcmId);
            }
            // Click downloads advance the download queue whatever the result and send code 7 with
            // a payload only on 200; both returns keep them out of the preload handling below.
            if (!"preload_bkg".equals(type) && !"preload_file".equals(type)) {
                MainHandler.downloadQueue.executeNext();
                if (dispatchCode == 200) {
                    EventDispatcher.EventPayload payload = new EventDispatcher.EventPayload();
                    payload.eventType = "download";
                    payload.id = dispatchRcmId;
                    payload.source = "download";
                    dispatcher.send(7, -1, payload);
                    return;
                }
                return;
            }
            MainHandler mainHandler = MainHandler.preloadQueue;
            // For preloads, an empty queue sends code 8 with argument 1000 and no payload instead
            // of advancing.
            if (mainHandler.isEmpty()) {
                if (AppConfig.debug) {
                    Logger.log("preload queue is empty");
                }
                dispatcher.send(8, 1000, null);
                return;
            }
            // Otherwise the next preload is started; whether that succeeded is only logged.
            boolean executedNext = mainHandler.executeNext();
            if (AppConfig.debug) {
                Logger.log("preload execute next success " + executedNext);
            }
        }
    }
}
