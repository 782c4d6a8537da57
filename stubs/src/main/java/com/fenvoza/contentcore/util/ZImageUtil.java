// Stand-in for the host platform: image thumbnails, written beside the image with the prefix "s_".
package com.fenvoza.contentcore.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ZImageUtil {
	/** Remakes the thumbnails that the site's thumbnail rules name for the image; the stand-in has no such rules, so none. */
	public static int resetThumbnail(String path) {
		return 0;
	}

	/** Writes the image scaled into width x height (keeping its ratio when asked); fails on a file that is no image. */
	public static void saveThumbnail(String path, int width, int height, boolean keepRatio) throws IOException {
		File file = new File(path);
		BufferedImage image = ImageIO.read(file);
		if (image == null) {
			throw new IOException("Not an image: " + path);
		}
		int w = width, h = height;
		if (keepRatio) {
			double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
			w = Math.max(1, (int) (image.getWidth() * scale));
			h = Math.max(1, (int) (image.getHeight() * scale));
		}
		BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = thumb.createGraphics();
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		String name = file.getName();
		ImageIO.write(thumb, name.substring(name.lastIndexOf('.') + 1), new File(file.getParentFile(), "s_" + name));
	}
}
