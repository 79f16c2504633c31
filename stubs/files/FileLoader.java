// Stand-in for an ad SDK's file loader base (files.FileLoader): its constructor and load(File).
package files;

import android.content.Context;

import java.io.File;

public abstract class FileLoader<T> {
	public FileLoader(Context context, File file) {
	}

	public abstract T load(File file);
}
