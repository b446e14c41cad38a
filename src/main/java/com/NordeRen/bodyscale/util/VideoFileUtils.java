package com.NordeRen.bodyscale.util;

/**
 * 视频文件工具 (VideoDownloader持有一个实例)
 */
public class VideoFileUtils {
}
