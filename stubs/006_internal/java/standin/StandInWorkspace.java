// Stand-in for the Eclipse workspace (the host supplies the real one): a project is a folder on
// disk and its files are files in that folder. Only what FileUtils' IResource/IProject helpers call
// works: IProject.getFile, IResource.exists, getName, getLocation and setReadOnly.
package standin;

import java.io.File;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

public final class StandInWorkspace {

	private StandInWorkspace() {
	}

	public static IProject project(File folder) {
		return (IProject) resource(IProject.class, folder);
	}

	public static IFile file(File file) {
		return (IFile) resource(IFile.class, file);
	}

	private static Object resource(Class<?> type, File file) {
		return Proxy.newProxyInstance(StandInWorkspace.class.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getFile":
						return file(new File(file, (String) args[0]));
					case "exists":
						return file.exists();
					case "getName":
						return file.getName();
					case "getLocation":
						return IPath.fromFile(file);
					case "setReadOnly":
						if ((Boolean) args[0]) {
							file.setReadOnly();
						} else {
							file.setWritable(true);
						}
						return null;
					case "toString":
						return type.getSimpleName() + " " + file;
					default:
						throw new UnsupportedOperationException(method.getName() + " is not in the stand-in workspace");
					}
				});
	}
}
