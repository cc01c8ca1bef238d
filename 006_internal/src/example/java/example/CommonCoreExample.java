/*
 * Runs four demonstrations of the common core library in order and prints each result. An
 * exception is routed to a display listener, an EMF create command with follow-ups is executed and
 * undone, a properties file is read with typed lookups, and a word list is sorted under two
 * locales. The plug-in is created by hand, standing in for a host.
 */
package example;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

import com.ibm.rational.common.core.internal.CommonCorePlugin;
import com.ibm.rational.common.core.internal.ExceptionDisplayEvent;
import com.ibm.rational.common.core.internal.ExceptionDisplayNotifier;
import com.ibm.rational.common.core.internal.IExceptionDisplayListener;
import com.ibm.rational.common.core.internal.emfcommandhelper.CreateCommandWrapper;
import com.ibm.rational.common.core.internal.file.PropertiesUrlOrFile;
import com.ibm.rational.common.core.internal.g11n.StringCollectionSorter;

/** One run through 006_internal, doing the host's part (creating the plug-in) itself. */
public class CommonCoreExample {

	public static void main(String[] args) throws Exception {
		// 1. An I/O exception becomes a display event that a listener sees.
		CommonCorePlugin plugin = new CommonCorePlugin();
		// The listener is registered before the exception is handled, since the notifier tells
		// only the listeners it holds at that moment. The message spans two lines, so newlines are
		// flattened to fit one console line.
		ExceptionDisplayNotifier.getInstance().addListener(new IExceptionDisplayListener() {
			public void displayEvent(ExceptionDisplayEvent event) {
				System.out.println("display: " + event.getTitle() + " | " + event.getMessage().replace('\n', ' ')
						+ " | " + event.getThrowable().getMessage());
			}
		});
		plugin.getExceptionHandler().handleException(new FileNotFoundException("settings.xml"));

		// 2. An EMF create command (add a class to a package) runs with its follow-ups (name it, add an attribute).
		EditingDomain domain = new AdapterFactoryEditingDomain(new ReflectiveItemProviderAdapterFactory(),
				new BasicCommandStack());
		EPackage pkg = EcoreFactory.eINSTANCE.createEPackage();
		EClass created = EcoreFactory.eINSTANCE.createEClass();
		// The two overrides are the wrapper's hooks: the first names the created class and the
		// second adds an attribute to it. Both receive that class as value.
		CreateCommandWrapper create = new CreateCommandWrapper(domain,
				new AddCommand(domain, pkg, EcorePackage.Literals.EPACKAGE__ECLASSIFIERS, created)) {
			protected Command createSetCommand(EditingDomain d, Object value) {
				return new SetCommand(d, (EClass) value, EcorePackage.Literals.ENAMED_ELEMENT__NAME, "Customer");
			}

			protected Collection getOtherCommandsToBeExecutedOnObjectCreation(EditingDomain d, Object value) {
				EAttribute name = EcoreFactory.eINSTANCE.createEAttribute();
				name.setName("name");
				return Collections.singletonList(new AddCommand(d, (EClass) value,
						EcorePackage.Literals.ECLASS__ESTRUCTURAL_FEATURES, name));
			}
		};
		create.setCommandParameter(new CommandParameter(pkg, EcorePackage.Literals.EPACKAGE__ECLASSIFIERS, created));
		// Running through the command stack makes the add, the name and the attribute one undoable
		// unit, so this prints one class 'Customer' with attribute 'name'.
		domain.getCommandStack().execute(create);
		System.out.println("emf: package holds " + pkg.getEClassifiers().size() + " class '" + created.getName()
				+ "' with attribute '" + created.getEStructuralFeatures().get(0).getName() + "'");
		// Undo reverses the whole wrapper, so the package is empty again and the line reports 0
		// classes.
		domain.getCommandStack().undo();
		System.out.println("emf: after undo the package holds " + pkg.getEClassifiers().size() + " classes");

		// 3. A properties file is read with its int and boolean lookups.
		File file = File.createTempFile("example", ".properties");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		// verbose and cache use mixed and lower case to show that boolean lookups ignore case.
		writer.write("timeout=30\nverbose=On\ncache=off\n");
		writer.close();
		PropertiesUrlOrFile props = new PropertiesUrlOrFile(file.getPath()) {
		};
		props.load();
		// Prints timeout=30 verbose=true cache=false missing=true; a missing key yields the
		// default passed in.
		System.out.println("properties: timeout=" + props.getIntegerProperty("timeout") + " verbose="
				+ props.getBooleanProperty("verbose", false) + " cache=" + props.getBooleanProperty("cache", true)
				+ " missing=" + props.getBooleanProperty("missing", true));

		// 4. Strings sort by locale.
		for (Locale locale : new Locale[] {Locale.GERMAN, new Locale("sv")}) {
			// Each locale gets a fresh mutable list, because the sorter reorders the list it is
			// given and each run must start from the same order.
			List words = new ArrayList(List.of("zebra", "Äpfel", "apple", "Zoo"));
			new StringCollectionSorter(locale).sort(words);
			System.out.println("sorted (" + locale + "): " + words);
		}
	}
}
