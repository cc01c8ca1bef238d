package com.ibm.rational.common.core.internal.emfcommandhelper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.EditingDomain;

public abstract class CreateCommandWrapper extends CompoundCommand {

	private EditingDomain editingDomain_;
	private Command initialCommand_;
	
	private CommandParameter descriptor_;
	
	private boolean unExecutableCommand_;
	
	
	public CreateCommandWrapper(EditingDomain editingDomain,
			Command initialCommand) {
	
		super();
		this.initialCommand_ = initialCommand;

		this.append(initialCommand_);
		this.editingDomain_ = editingDomain;
		unExecutableCommand_ = false;
	}


	/**
	 * Sets the handle to the descriptor that is passed to be set on the 
	 * created element feature.
	 * 
	 * @param descriptor
	 */
	public void setCommandParameter(CommandParameter descriptor) {
		this.descriptor_ = descriptor;
	}


	/**
	 * Assumes that the command we created is the first sub-command in the
	 * list.  In this case, we need to modify all subsequent commands that
	 * act on the newly-created child.  All such commands must be parented
	 * to this command to be undo-able.
	 * 
	 */
	public void execute() {
		/*
		 * Call super.execute(), wherein the first command 
		 * will be the creation of the Child object.
		 */
		super.execute();
		
		/*
		 * Execute rest of the commands as part of this, but only
		 * if this is not a redo.
		 */
		Object descriptorObject = descriptor_.getValue();

		Collection otherCommands = getOtherCommandsToBeExecuted(
				editingDomain_, descriptorObject);

		if (otherCommands != null && otherCommands.size() != 0) {
			Iterator i = otherCommands.iterator();
			
			while (i.hasNext()) {
				Command command = (Command)i.next();
				appendAndExecute(command);
			}
		}

		return;
	}

	/**
	 * Returns a Collection of other Command objects that should be
	 * executed when this operation is called.
	 * 
	 * Called by execute and not during redo since execute calls 
	 * super.execute(), which calls doExecute() and subsequently redo()
	 * during redo. 
	 * 
	 * @param editingDomain
	 * @param descriptorObject
	 * @return newCommands
	 */
	protected Collection getOtherCommandsToBeExecuted(
			EditingDomain editingDomain, Object descriptorObject) {

		Collection commandList =  new Vector();
		
		Command setCommand = createSetCommand(editingDomain, descriptorObject);
		if (setCommand != null) {
			commandList.add(setCommand);
		}

		Collection commands = getOtherCommandsToBeExecutedOnObjectCreation(
				editingDomain, descriptorObject);

		if (commands != null) {
			commandList.addAll(commands);
		}

		return commandList;
	}

	/**
	 * Get the post object creation commands to be executed.
	 * 
	 * @param editingDomain
	 * @param descriptorObject
	 * @return collection
	 */
	protected abstract Collection getOtherCommandsToBeExecutedOnObjectCreation(
			EditingDomain editingDomain, Object descriptorObject);

	protected abstract Command createSetCommand(EditingDomain editingDomain, Object descriptorObject);

	
	/*
	 * since there are some cases when commands are dependent on dialog boxes, if the user cancels the dialog
	 * box we want to make sure the this command doesn't get executed.
	 */
	public void setNotExecuteOnCommand(){
		unExecutableCommand_ = true;
	}

	public boolean canExecute(){
		if(unExecutableCommand_){
			return false;
		}else{
			return super.canExecute();
		}
	}
}
