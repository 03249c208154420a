package com.solvovia.ibuxing.utils.update;

import java.io.File;

public interface IUpdateDownloader {
    /** 把 url 下载到 file，进度与结果报给 agent */
    void download(IDownloadAgent agent, String url, File file);
}
