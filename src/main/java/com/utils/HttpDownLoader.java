package com.utils;

/**
 * Downloader for the question bank. The bank ships in assets, and the home screen only creates
 * one, so it holds nothing yet.
 */
public class HttpDownLoader {
}
