/*
 * Exercises the EMF command wrappers against a real editing domain and package.
 * CreateCommandWrapper runs a given creation command, then the set command and follow-up commands
 * its hooks return for the created object. DynamicCreateCommandWrapper builds its creation command
 * itself from the parent it was given. Both run through the domain's command stack, which is what
 * makes undo available.
 */
package com.ibm.rational.common.core.internal.emfcommandhelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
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
import org.junit.jupiter.api.Test;

class CommandWrapperTest {

	private final EditingDomain domain = new AdapterFactoryEditingDomain(new ReflectiveItemProviderAdapterFactory(),
			new BasicCommandStack());
	private final EPackage pkg = EcoreFactory.eINSTANCE.createEPackage();

	private Command addClass(EClass created) {
		return new AddCommand(domain, pkg, EcorePackage.Literals.EPACKAGE__ECLASSIFIERS, created);
	}

	/**
	 * Casts to EClass because the wrapper hooks deliver the created object as a plain Object.
	 */
	private Command name(Object created, String name) {
		return new SetCommand(domain, (EClass) created, EcorePackage.Literals.ENAMED_ELEMENT__NAME, name);
	}

	@Test
	void createRunsTheSetAndFollowUpCommandsAndUndoesThemAsOne() {
		EClass created = EcoreFactory.eINSTANCE.createEClass();
		CreateCommandWrapper wrapper = new CreateCommandWrapper(domain, addClass(created)) {
			protected Command createSetCommand(EditingDomain d, Object value) {
				return name(value, "Customer");
			}

			protected Collection getOtherCommandsToBeExecutedOnObjectCreation(EditingDomain d, Object value) {
				return List.of(new SetCommand(d, (EClass) value, EcorePackage.Literals.ECLASS__ABSTRACT, true));
			}
		};
		// Only the owner and the created value are given; the feature is left null.
		wrapper.setCommandParameter(new CommandParameter(pkg, null, created));
		domain.getCommandStack().execute(wrapper);
		assertEquals(List.of(created), pkg.getEClassifiers());
		assertEquals("Customer", created.getName());
		assertTrue(created.isAbstract());

		// One undo reverses all three commands: the class leaves the package, its name goes back
		// to null and abstract goes back to false.
		domain.getCommandStack().undo();
		assertTrue(pkg.getEClassifiers().isEmpty());
		assertEquals(null, created.getName());
		assertFalse(created.isAbstract());
	}

	@Test
	void aCancelledCreateCannotExecute() {
		CreateCommandWrapper wrapper = new CreateCommandWrapper(domain, addClass(EcoreFactory.eINSTANCE.createEClass())) {
			protected Command createSetCommand(EditingDomain d, Object value) {
				return null;
			}

			protected Collection getOtherCommandsToBeExecutedOnObjectCreation(EditingDomain d, Object value) {
				return null;
			}
		};
		// Hooks that return null do not stop the wrapper from executing; only
		// setNotExecuteOnCommand does.
		assertTrue(wrapper.canExecute());
		wrapper.setNotExecuteOnCommand();
		assertFalse(wrapper.canExecute());
	}

	@Test
	void dynamicCreateHandsTheCreatedObjectToItsFollowUps() {
		EClass created = EcoreFactory.eINSTANCE.createEClass();
		DynamicCreateCommandWrapper wrapper = new DynamicCreateCommandWrapper(domain, pkg, "create", "create a class") {
			// The inherited fields editingDomain_ and parentObject_ hold the domain and pkg passed
			// to the constructor.
			protected Command createInitialCommand() {
				return new AddCommand(editingDomain_, (EPackage) parentObject_,
						EcorePackage.Literals.EPACKAGE__ECLASSIFIERS, created);
			}

			// Receives the object the initial command created, so the name lands on created
			// without any setCommandParameter call.
			protected Collection getOtherCommandsToBeExecuted(Object objectCreated) {
				return List.of(name(objectCreated, "Order"));
			}
		};
		domain.getCommandStack().execute(wrapper);
		assertEquals(List.of(created), pkg.getEClassifiers());
		assertEquals("Order", created.getName());
	}
}
