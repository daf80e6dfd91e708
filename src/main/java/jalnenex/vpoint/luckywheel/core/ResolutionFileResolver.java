/*
 * Maps an asset path to its variant in a resolution-specific folder, falling back to the plain
 * path. For example, with folder "640960", "data/fonts/a.fnt" is first tried as
 * "data/fonts/640960/a.fnt". Paths under data/graphics instead get the folder inserted right after
 * that prefix, so "data/graphics/common/uiskin.json" becomes
 * "data/graphics/640960/common/uiskin.json", and this replaces the earlier result. If the final
 * candidate does not exist, the original fileName is used. choose picks the descriptor nearest the
 * current screen size.
 */
package jalnenex.vpoint.luckywheel.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.files.FileHandle;

public class ResolutionFileResolver implements FileHandleResolver {
	protected final FileHandleResolver baseResolver;
	protected final Resolution resolution;

	public ResolutionFileResolver (FileHandleResolver baseResolver, Resolution resolution) {
		this.baseResolver = baseResolver;
		this.resolution = resolution;
	}

	@Override
	public FileHandle resolve (String fileName) {
		FileHandle originalHandle = new FileHandle(fileName);
		FileHandle handle = baseResolver.resolve(resolve(originalHandle, resolution.folder));

		if (!handle.exists()) {
			handle = baseResolver.resolve(resolveDefault(originalHandle));
		}
		// This branch overrides any earlier candidate, even one that exists. Only the final
		// existence check below can undo it.
		if (fileName.startsWith("data/graphics")){
			String newFile = fileName.replace("data/graphics", "data/graphics/"+resolution.folder);
			handle = baseResolver.resolve(newFile);
		}
		if (!handle.exists()) {
			handle = baseResolver.resolve(fileName);
		}
		
		return handle;
	}

	/** Override this method to select different resolution path for original handle. */
	protected String resolveDefault (FileHandle originalHandle) {
		// This uses the fixed "640960" folder whatever resolution was chosen.
		return originalHandle.parent() + "/640960/" + originalHandle.name();
	}

	/** Override this method to select different resolution path for original handle. */
	protected String resolve (FileHandle originalHandle, String suffix) {
		return originalHandle.parent() + "/" + suffix + "/" + originalHandle.name();
	}

	/**
	 * Chooses the best {@link Resolution} for the given configuration
	 * @param descriptors the available resolutions.
	 * @return the best actual resolution
	 */
	public static Resolution choose (Resolution... descriptors) {
		if (descriptors == null) throw new IllegalArgumentException("descriptors cannot be null.");
		final int w = Gdx.graphics.getWidth();
		final int h = Gdx.graphics.getHeight();

		int minDist = Integer.MAX_VALUE;
		// An empty array fails here with an index exception before any comparison is made.
		Resolution best = descriptors[0];

		// The distance is the squared Euclidean distance between screen size and descriptor size.
		// In landscape, the screen dimensions are swapped against the portrait values. For
		// example, at 1280x720 against 960x640 the distance is (720-960)² + (1280-640)².
		if (w < h) {
			// Portrait
			for (Resolution other : descriptors) {
				int tmp = (w - other.portraitWidth) * (w - other.portraitWidth)
					+ (h - other.portraitHeight) * (h - other.portraitHeight);
				if (tmp < minDist) {
					minDist = tmp;
					best = other;
				}
			}
		} else {
			// Landscape
			for (Resolution other : descriptors) {
				int tmp = (h - other.portraitWidth) * (h - other.portraitWidth)
					+ (w - other.portraitHeight) * (w - other.portraitHeight);
				if (tmp < minDist) {
					minDist = tmp;
					best = other;
				}
			}
		}

		return best;
	}
}
