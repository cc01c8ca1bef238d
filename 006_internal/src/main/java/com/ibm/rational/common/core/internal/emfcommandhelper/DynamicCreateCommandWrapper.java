/*
 * Wraps a creation command so that follow-up commands act on the object it creates and belong to
 * the same compound.
 */
package com.ibm.rational.common.core.internal.emfcommandhelper;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public abstract class DynamicCreateCommandWrapper extends CompoundCommand {

	protected EditingDomain editingDomain_;
	protected Object parentObject_;

	private Command initialCommand_;

	public DynamicCreateCommandWrapper(EditingDomain editingDomain,
			Object parentObject, String label, String description) {

		super(label, description);
		editingDomain_ = editingDomain;
		parentObject_ = parentObject;

		// Called from the constructor after both fields are set, so subclass overrides can use
		// those fields but not their own fields, which are not yet initialized.
		initialCommand_ = createInitialCommand();
		this.append(initialCommand_);
	}

	protected abstract Command createInitialCommand();

	protected abstract Collection getOtherCommandsToBeExecuted(
			Object objectCreated);

	public void execute() {
		super.execute();
		Collection affectedObjects = initialCommand_.getAffectedObjects();

		if (affectedObjects == null || (affectedObjects.size() == 0)) {
			return;
		}

		// Only the first affected object is treated as the created one.
		Object objectCreated = affectedObjects.iterator().next();
		Collection otherCommands = getOtherCommandsToBeExecuted(objectCreated);

		if (otherCommands == null) {
			return;
		}

		Iterator i = otherCommands.iterator();

		while (i.hasNext()) {
			Command command = (Command) i.next();
			// Appending each follow-up command keeps it in this compound, so undo reverses it
			// together with the creation.
			appendAndExecute(command);
		}
	}

}
