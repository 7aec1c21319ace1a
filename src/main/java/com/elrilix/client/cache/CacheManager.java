/*
 * Keeps the local game cache in step with a remote archive. updateCache reads the saved versions
 * file, asks each resource's URL for its size and last-modified stamp, and lets downloadResource
 * fetch, unpack and delete any archive whose stamps differ or whose main cache file is missing or
 * small. Installed stamps live in static fields on CacheResource and, with the needsRedownload
 * flag, are saved by writeVersions and read back by readVersions. fetchRemoteInfo has to run
 * before needsUpdate, since remote stamps are zero until it does.
 */
package com.elrilix.client.cache;

import com.elrilix.client.Client;
import com.elrilix.client.ClientConstants;
import com.elrilix.client.Config;
import com.elrilix.client.content.xml.XmlLoader;
import com.elrilix.client.util.RandomStrings;
import com.elrilix.client.settings.GameType;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CacheManager {

	/**
	 * Static and shared by every caller. It is read back from the versions file's redownload line,
	 * makes needsUpdate report true for archives whose name contains "cache", and is cleared after
	 * a download completes.
	 */
	public static boolean needsRedownload = false;

	public static void updateCache() throws IOException {
		if (Config.gameType == GameType.LOCAL) {
			return;
		}

		fetchRemoteInfo();

		boolean foundCache = false;
		for (CacheResource resource : CacheResource.values()) {
			// Once one download reports true, later resources are marked installed at their remote
			// stamps without being fetched, so the next run treats them as current.
			if (foundCache) {
				resource.installedSize = resource.remoteSize;
				resource.installedModified = resource.remoteModified;
			} else {
				foundCache = downloadResource(resource, false);
			}
		}

		writeVersions();
	}

	public static void fetchRemoteInfo() throws MalformedURLException {
		// Installed stamps are loaded first, so needsUpdate compares remote values against the
		// last saved ones, or against zero when no versions file exists.
		readVersions();

		for (CacheResource resource : CacheResource.values()) {
			// These are two separate HEAD requests per resource. A missing Content-Length gives -1
			// and a missing Last-Modified gives 0, so once saved, an absent header keeps comparing
			// equal on later runs.
			resource.remoteSize = fetchContentLength(new URL(resource.getUrl()));
			resource.remoteModified = fetchLastModified(new URL(resource.getUrl()));
			System.out.println("TEST: " + resource.remoteSize);
			System.out.println("TEST: " + resource.remoteModified);
		}
	}

	/**
	 * quiet both hides the progress text and forces the download past the needsUpdate check.
	 * Returns true only after a full pass for a file name containing "cache". An IOException from
	 * the download returns false and leaves the installed stamps unchanged.
	 */
	public static boolean downloadResource(CacheResource resource, boolean quiet) {
		System.out.println("NEED update cache: " + CacheManager.needsUpdate(resource));
		// skip unless an update is needed or the download is forced
		if (!CacheManager.needsUpdate(resource) && !quiet) {
			return false;
		}
		try {
			String downloadUrl = resource.getUrl();
			if (downloadUrl.contains("google")) {
				downloadUrl += "?" + RandomStrings.generate(10);
			}
			System.out.println("START DOWNLOAD " + downloadUrl);
			CacheManager.downloadFile(resource.getFileName(), downloadUrl, quiet);

			// Direct callers can reach this under LOCAL; the archive is then left unextracted but
			// is still deleted below.
			if (Config.gameType != GameType.LOCAL) {
				CacheManager.unzipResource(resource.getFileName(), quiet);
			}

			System.out.println("Attempting to download.. " + resource.getUrl());
			File cacheZip = new File(ClientConstants.getCacheDir() + File.separator + resource.getFileName());
			if (Objects.nonNull(cacheZip) && cacheZip.exists()) {
				cacheZip.delete();
			}

			// Reached whatever the extraction outcome, because unzipResource prints its own errors
			// instead of throwing.
			resource.installedSize = resource.remoteSize;
			resource.installedModified = resource.remoteModified;
			CacheManager.needsRedownload = false;
			try {
				XmlLoader.loadConfig();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			CacheManager.writeVersions();
			return resource.getFileName().toLowerCase().contains("cache");
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean needsUpdate(CacheResource resource) {
		// The three forced checks apply only to file names containing "cache" and ignore the
		// auto-update flag. A main_file_cache.dat of 10000 bytes or fewer counts as missing.
		if (resource.getFileName().toLowerCase().contains("cache")) {
			File file = new File(ClientConstants.getCacheDir() + File.separator + "main_file_cache.dat");

			if (needsRedownload)
				return true;

			if (!file.exists()) {
				return true;
			}

			if (file.length() <= 10000) {
				return true;
			}
		}
		// Otherwise an update is needed when either stamp differs and the resource allows
		// auto-update. Example: remoteSize 5000 against installedSize 4800 with autoUpdate true
		// gives true, while equal stamps give false.
		return (resource.remoteSize != resource.installedSize || resource.remoteModified != resource.installedModified)
				&& resource.isAutoUpdate();
	}

	/**
	 * Streams the response body into the cache directory under path, replacing any file already
	 * there, and reports progress through the client's loading text unless quiet.
	 */
	public static void downloadFile(String path, String url, boolean quiet) throws IOException {
		URL realUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
		conn.addRequestProperty("User-Agent", "Mozilla/4.76");
		// Any reply other than 200 writes nothing and is thrown to the caller.
		int responseCode = conn.getResponseCode();

		// always check HTTP response code first
		if (responseCode == HttpURLConnection.HTTP_OK) {
			InputStream in = conn.getInputStream();

			File file = new File(ClientConstants.getCacheDir() + File.separator + path);
			FileOutputStream out = new FileOutputStream(file);

			int bytesRead = -1;
			byte[] buffer = new byte[65536];
			long t0 = System.currentTimeMillis();
			int bytesReadSinceChecked = 0;
			long totalBytesRead = 0;
			int totalSize = conn.getContentLength();
			int percentage;
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
				totalBytesRead += bytesRead;
				bytesReadSinceChecked += bytesRead;
				// Example: 32768 KB read of a 65536 KB body gives 50 percent.
				percentage = (int) (((double) totalBytesRead / (double) totalSize) * 100D);
				// This is the average rate since the start, because bytesReadSinceChecked is never
				// reset; the 1 added to the elapsed seconds avoids dividing by zero. Example: 3072
				// KB after 2.5 s gives 3072 / (1 + 2) = 1024.
				int kbPerSecond = (int) ((bytesReadSinceChecked / 1024)
						/ ((1 + (System.currentTimeMillis() - t0) / 1000)));
				if (!quiet) {
					Client.instance.drawLoadingText(percentage,
							"Downloading " + path + " (" + kbPerSecond + "kb/s): " + percentage + "%");
				}
			}

			out.close();
			in.close();
		} else {
			throw new IOException("runelinks.com replied HTTP code: " + responseCode);
		}
		conn.disconnect();
	}

	/**
	 * Extracts the archive in two passes. The first decides whether to strip a shared top folder
	 * and sums uncompressed sizes for progress; the second writes the files. Any exception,
	 * including a blocked entry, is printed and ends extraction, leaving earlier entries on disk.
	 */
	public static void unzipResource(String name, boolean quiet) {
		Path cacheDirPath = new File(ClientConstants.getCacheDir()).toPath();
		Path zipFile = cacheDirPath.resolve(name);

		try {
			if (!quiet) {
				Client.instance.drawLoadingText(0, "Preparing to unzip " + name);
			}

			// Detect whether the zip contains a single top-level folder entry.
			long totalUncompressedBytes = 0L;
			String commonRootPrefix = null; // e.g. "pack/"
			boolean hasMixedTopLevels = false;

			try (ZipInputStream scan = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile.toFile())))) {
				ZipEntry scanEntry;
				while ((scanEntry = scan.getNextEntry()) != null) {
					String entryPath = scanEntry.getName();
					if (entryPath == null || entryPath.isEmpty()) {
						scan.closeEntry();
						continue;
					}
					entryPath = entryPath.replace('\\', '/');

					// Ignore macOS metadata when deciding single-root folder
					if (entryPath.startsWith("__MACOSX/") || entryPath.startsWith("._") || entryPath.endsWith(".DS_Store") || entryPath.contains("/._")) {
						scan.closeEntry();
						continue;
					}
					// Example: "pack/a.dat" and "pack/b/c.idx" give the prefix "pack/". A
					// root-level name such as "a.dat", a name starting with '/', or a second
					// folder such as "other/x" turns stripping off.
					int slash = entryPath.indexOf('/');
					String top = slash > 0 ? entryPath.substring(0, slash + 1) : "";
					if (top.isEmpty()) {
						hasMixedTopLevels = true; // root-level files -> do not strip
					} else if (commonRootPrefix == null) {
						commonRootPrefix = top;
					} else if (!commonRootPrefix.equals(top)) {
						hasMixedTopLevels = true; // multiple roots -> do not strip
					}
					// getSize is -1 when the stream does not know the size, so such entries add
					// nothing to the total.
					long size = scanEntry.getSize();
					if (size > 0) {
						totalUncompressedBytes += size;
					}
					scan.closeEntry();
				}
			}

			// Effective root prefix after scanning
			if (hasMixedTopLevels) {
				commonRootPrefix = "";
			}
			if (totalUncompressedBytes <= 0L) {
				totalUncompressedBytes = 1L; // avoid division by zero
			}
			long writtenUncompressedBytes = 0L;

			// Extract pass
			try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile.toFile())))) {
				final int bufferSize = 64 * 1024;
				byte[] buffer = new byte[bufferSize];
				ZipEntry entry;
				// commonRootPrefix is null only when the scan found no usable entries; this loop
				// then finds none either, so isEmpty is never called on null.
				while ((entry = zis.getNextEntry()) != null) {
					String entryName = entry.getName();
					if (entryName == null || entryName.isEmpty()) {
						zis.closeEntry();
						continue;
					}
					// Uses the same normalisation and metadata filter as the scan, so the prefix
					// chosen there applies to exactly these entries.
					entryName = entryName.replace('\\', '/');

					// Skip macOS metadata
					if (entryName.startsWith("__MACOSX/") || entryName.startsWith("._") || entryName.endsWith(".DS_Store") || entryName.contains("/._")) {
						zis.closeEntry();
						continue;
					}

					// Strip the common top-level folder if we determined it's safe
					if (!commonRootPrefix.isEmpty() && entryName.startsWith(commonRootPrefix)) {
						entryName = entryName.substring(commonRootPrefix.length());
						if (entryName.isEmpty()) {
							zis.closeEntry();
							continue;
						}
					}

					Path outPath = cacheDirPath.resolve(entryName).normalize();
					// Prevent Zip Slip: ensure output path is inside cacheDirPath
					if (!outPath.startsWith(cacheDirPath)) {
						zis.closeEntry();
						throw new IOException("Blocked suspicious zip entry: " + entryName);
					}

					if (entry.isDirectory()) {
						Files.createDirectories(outPath);
					} else {
						if (outPath.getParent() != null) {
							Files.createDirectories(outPath.getParent());
						}
						try (OutputStream out = Files.newOutputStream(outPath)) {
							int len;
							while ((len = zis.read(buffer)) != -1) {
								out.write(buffer, 0, len);
								writtenUncompressedBytes += len;
							}
							out.flush();
						}
					}

					// Update progress based on current uncompressed bytes written
					if (!quiet) {
						// Capped at 100 because entries of unknown size still add to the written
						// bytes. Example: 30 MB written of 120 MB gives 25.
						int percent = (int) Math.min(100L, (writtenUncompressedBytes * 100L) / totalUncompressedBytes);
						Client.instance.drawLoadingText(percent, "Extracting " + name + ": " + percent + "%");
					}

					zis.closeEntry();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a HEAD request and returns Content-Length, or -1 when it is absent. I/O failures are
	 * rethrown unchecked, so they pass out of fetchRemoteInfo and updateCache.
	 */
	public static long fetchContentLength(URL url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("HEAD");
			return connection.getContentLengthLong();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Same approach for Last-Modified, in milliseconds since the epoch, or 0 when absent.
	 */
	public static long fetchLastModified(URL url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("HEAD");
			return connection.getLastModified();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static void writeVersions() {
		try {
			PrintWriter writer = new PrintWriter(ClientConstants.getCacheDir() + File.separator + "versions", "UTF-8");
			for (CacheResource resource : CacheResource.values()) {
				// Lines look like "ELRILIX_CACHE:123456:size". readVersions splits them on ':'
				// and matches constant names.
				writer.println(resource + ":" + resource.installedSize + ":size");
				writer.println(resource + ":" + resource.installedModified + ":modified");
			}
			// This line carries the ELRILIX_CACHE name because readVersions looks up a valid
			// constant before it reads the property.
			writer.println(CacheResource.ELRILIX_CACHE + ":" + CacheManager.needsRedownload + ":redownload");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A missing versions file returns at once and leaves all fields as they were.
	 */
	public static void readVersions() {
		File file = new File(ClientConstants.getCacheDir() + File.separator + "versions");

		final BufferedReader br;

		try {
			br = new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e) {
			return;
		}
		String line;
		try (br) {
			while ((line = br.readLine()) != null) {
				try {
					// Lines with one field are skipped. A two-field line, an unknown constant name
					// or a bad number throws, is printed below, and reading continues with the
					// next line.
					String[] info = line.split(":");
					if (info.length <= 1) {
						continue;
					}
					String resourceName = info[0];
					String value = info[1];
					String property = info[2];

					CacheResource resource = CacheResource.valueOf(resourceName);

					switch (property) {
					case "size":
						resource.installedSize = Long.parseLong(value);
						break;
					case "modified":
						resource.installedModified = Long.parseLong(value);
						break;
					case "redownload":
						CacheManager.needsRedownload = Boolean.parseBoolean(value);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
