/*
 * Sends one parsed vserver subcommand to its HTTP API path. execute looks up the JCommander
 * subcommander for the chosen command and takes the options object JCommander filled during
 * parsing. It pairs that object with a fixed "/vserver/v2/" path whose last segment repeats the
 * command constant's name. When a path was chosen, it reads the global options carried inside that
 * options object and picks a profile, falling back to "DEFAULT", and the debug flag. It then
 * builds an API request through CommandUtil and hands everything to CliCallUtil.call. Parsing must
 * already have run on the commander passed in, since the options object is only read here, never
 * filled.
 */
package com.rennedex.api.cli.module;

import com.beust.jcommander.JCommander;
import com.rennedex.api.cli.common.model.CommandEnum;
import com.rennedex.api.cli.common.model.CommandOption;
import com.rennedex.api.cli.common.options.GlobalOptions;
import com.rennedex.api.cli.common.util.CliCallUtil;
import com.rennedex.api.cli.common.util.CommandUtil;
import com.rennedex.api.cli.common.util.GlobalOptionUtil;
import com.rennedex.api.cli.exception.NcloudCliException;
import com.rennedex.api.cli.vserver.options.AddAccessControlGroupInboundRuleOptions;
import com.rennedex.api.cli.vserver.options.AddAccessControlGroupOutboundRuleOptions;
import com.rennedex.api.cli.vserver.options.AddMemberServerImageSharingPermissionOptions;
import com.rennedex.api.cli.vserver.options.AddNetworkInterfaceAccessControlGroupOptions;
import com.rennedex.api.cli.vserver.options.AddPlacementGroupServerInstanceOptions;
import com.rennedex.api.cli.vserver.options.AddServerImageSharingPermissionOptions;
import com.rennedex.api.cli.vserver.options.AssignSecondaryIpsOptions;
import com.rennedex.api.cli.vserver.options.AssociatePublicIpWithServerInstanceOptions;
import com.rennedex.api.cli.vserver.options.AttachBlockStorageInstanceOptions;
import com.rennedex.api.cli.vserver.options.AttachNetworkInterfaceOptions;
import com.rennedex.api.cli.vserver.options.ChangeBlockStorageInstanceOptions;
import com.rennedex.api.cli.vserver.options.ChangeBlockStorageVolumeSizeOptions;
import com.rennedex.api.cli.vserver.options.ChangeFabricClusterDescriptionOptions;
import com.rennedex.api.cli.vserver.options.ChangeFabricClusterNameOptions;
import com.rennedex.api.cli.vserver.options.ChangeFabricClusterServerInstancesOptions;
import com.rennedex.api.cli.vserver.options.ChangeServerInstanceNameOptions;
import com.rennedex.api.cli.vserver.options.ChangeServerInstanceSpecOptions;
import com.rennedex.api.cli.vserver.options.CreateAccessControlGroupOptions;
import com.rennedex.api.cli.vserver.options.CreateBlockStorageInstanceOptions;
import com.rennedex.api.cli.vserver.options.CreateBlockStorageSnapshotInstanceOptions;
import com.rennedex.api.cli.vserver.options.CreateFabricClusterOptions;
import com.rennedex.api.cli.vserver.options.CreateInitScriptOptions;
import com.rennedex.api.cli.vserver.options.CreateLoginKeyOptions;
import com.rennedex.api.cli.vserver.options.CreateMemberServerImageInstanceOptions;
import com.rennedex.api.cli.vserver.options.CreateNetworkInterfaceOptions;
import com.rennedex.api.cli.vserver.options.CreatePlacementGroupOptions;
import com.rennedex.api.cli.vserver.options.CreatePublicIpInstanceOptions;
import com.rennedex.api.cli.vserver.options.CreateServerImageFromSnapshotOptions;
import com.rennedex.api.cli.vserver.options.CreateServerImageOptions;
import com.rennedex.api.cli.vserver.options.CreateServerInstancesOptions;
import com.rennedex.api.cli.vserver.options.DeleteAccessControlGroupOptions;
import com.rennedex.api.cli.vserver.options.DeleteBlockStorageInstancesOptions;
import com.rennedex.api.cli.vserver.options.DeleteBlockStorageSnapshotInstancesOptions;
import com.rennedex.api.cli.vserver.options.DeleteFabricClusterOptions;
import com.rennedex.api.cli.vserver.options.DeleteInitScriptsOptions;
import com.rennedex.api.cli.vserver.options.DeleteLoginKeysOptions;
import com.rennedex.api.cli.vserver.options.DeleteMemberServerImageInstancesOptions;
import com.rennedex.api.cli.vserver.options.DeleteNetworkInterfaceOptions;
import com.rennedex.api.cli.vserver.options.DeletePlacementGroupOptions;
import com.rennedex.api.cli.vserver.options.DeletePublicIpInstanceOptions;
import com.rennedex.api.cli.vserver.options.DeleteServerImageOptions;
import com.rennedex.api.cli.vserver.options.DetachBlockStorageInstancesOptions;
import com.rennedex.api.cli.vserver.options.DetachNetworkInterfaceOptions;
import com.rennedex.api.cli.vserver.options.DisableFlowLogOptions;
import com.rennedex.api.cli.vserver.options.DisassociatePublicIpFromServerInstanceOptions;
import com.rennedex.api.cli.vserver.options.EnableFlowLogOptions;
import com.rennedex.api.cli.vserver.options.GetAccessControlGroupDetailOptions;
import com.rennedex.api.cli.vserver.options.GetAccessControlGroupListOptions;
import com.rennedex.api.cli.vserver.options.GetAccessControlGroupRuleListOptions;
import com.rennedex.api.cli.vserver.options.GetBlockStorageInstanceDetailOptions;
import com.rennedex.api.cli.vserver.options.GetBlockStorageInstanceListOptions;
import com.rennedex.api.cli.vserver.options.GetBlockStorageSnapshotInstanceDetailOptions;
import com.rennedex.api.cli.vserver.options.GetBlockStorageSnapshotInstanceListOptions;
import com.rennedex.api.cli.vserver.options.GetBlockStorageVolumeTypeListOptions;
import com.rennedex.api.cli.vserver.options.GetFabricClusterDetailOptions;
import com.rennedex.api.cli.vserver.options.GetFabricClusterListOptions;
import com.rennedex.api.cli.vserver.options.GetFabricClusterPoolListOptions;
import com.rennedex.api.cli.vserver.options.GetFlowLogConfigurationListOptions;
import com.rennedex.api.cli.vserver.options.GetHypervisorTypeListOptions;
import com.rennedex.api.cli.vserver.options.GetInitScriptDetailOptions;
import com.rennedex.api.cli.vserver.options.GetInitScriptListOptions;
import com.rennedex.api.cli.vserver.options.GetLoginKeyListOptions;
import com.rennedex.api.cli.vserver.options.GetMemberServerImageInstanceDetailOptions;
import com.rennedex.api.cli.vserver.options.GetMemberServerImageInstanceListOptions;
import com.rennedex.api.cli.vserver.options.GetNetworkInterfaceDetailOptions;
import com.rennedex.api.cli.vserver.options.GetNetworkInterfaceListOptions;
import com.rennedex.api.cli.vserver.options.GetPlacementGroupDetailOptions;
import com.rennedex.api.cli.vserver.options.GetPlacementGroupListOptions;
import com.rennedex.api.cli.vserver.options.GetPublicIpInstanceDetailOptions;
import com.rennedex.api.cli.vserver.options.GetPublicIpInstanceListOptions;
import com.rennedex.api.cli.vserver.options.GetPublicIpTargetServerInstanceListOptions;
import com.rennedex.api.cli.vserver.options.GetRaidListOptions;
import com.rennedex.api.cli.vserver.options.GetRegionListOptions;
import com.rennedex.api.cli.vserver.options.GetRootPasswordOptions;
import com.rennedex.api.cli.vserver.options.GetRootPasswordServerInstanceListOptions;
import com.rennedex.api.cli.vserver.options.GetServerImageDetailOptions;
import com.rennedex.api.cli.vserver.options.GetServerImageListOptions;
import com.rennedex.api.cli.vserver.options.GetServerImageProductListOptions;
import com.rennedex.api.cli.vserver.options.GetServerInstanceDetailOptions;
import com.rennedex.api.cli.vserver.options.GetServerInstanceListOptions;
import com.rennedex.api.cli.vserver.options.GetServerProductListOptions;
import com.rennedex.api.cli.vserver.options.GetServerSpecDetailOptions;
import com.rennedex.api.cli.vserver.options.GetServerSpecListOptions;
import com.rennedex.api.cli.vserver.options.GetZoneListOptions;
import com.rennedex.api.cli.vserver.options.ImportLoginKeyOptions;
import com.rennedex.api.cli.vserver.options.InterruptServerInstanceOptions;
import com.rennedex.api.cli.vserver.options.RebootServerInstancesOptions;
import com.rennedex.api.cli.vserver.options.RemoveAccessControlGroupInboundRuleOptions;
import com.rennedex.api.cli.vserver.options.RemoveAccessControlGroupOutboundRuleOptions;
import com.rennedex.api.cli.vserver.options.RemoveMemberServerImageSharingPermissionOptions;
import com.rennedex.api.cli.vserver.options.RemoveNetworkInterfaceAccessControlGroupOptions;
import com.rennedex.api.cli.vserver.options.RemovePlacementGroupServerInstanceOptions;
import com.rennedex.api.cli.vserver.options.RemoveServerImageSharingPermissionOptions;
import com.rennedex.api.cli.vserver.options.SetBlockStorageReturnProtectionOptions;
import com.rennedex.api.cli.vserver.options.SetMemberServerImageSharingPermissionOptions;
import com.rennedex.api.cli.vserver.options.SetProtectServerTerminationOptions;
import com.rennedex.api.cli.vserver.options.StartServerInstancesOptions;
import com.rennedex.api.cli.vserver.options.StopServerInstancesOptions;
import com.rennedex.api.cli.vserver.options.TerminateServerInstancesOptions;
import com.rennedex.api.cli.vserver.options.UnassignSecondaryIpsOptions;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no command-specific state between calls; every input arrives through execute's arguments
 * and the options object parsed into the subcommander.
 */
public class VServer {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Expects vServerCommander to have parsed the command line already, so that the subcommander
     * for vServerCommand holds a populated options object as its first registered object. Returns
     * without sending anything when the constant has no case below; otherwise the outcome comes
     * from CliCallUtil.call. Neither declared checked exception is caught here, so either one
     * reaches the caller unchanged.
     */
    public void execute(JCommander vServerCommander, CommandEnum.VServerCommand vServerCommand) throws NcloudCliException,
            UnsupportedEncodingException {
        // getCommands maps each registered subcommand name to its own JCommander, and getCode
        // supplies that name. If the code names no registered subcommand the lookup yields null,
        // and the first getObjects call in a matching case then throws NullPointerException before
        // any request is built.
        JCommander subCommander = vServerCommander.getCommands().get(vServerCommand.getCode());
        // Both locals start null and every case assigns them together, so a requestUri still null
        // after the switch means no case matched and nothing is sent.
        CommandOption commandOption = null;
        String requestUri = null;
        // A null vServerCommand makes the switch itself throw NullPointerException. There is no
        // default branch, so an enum constant without a case here is skipped by the null check
        // below. Each case follows one pattern: the path is "/vserver/v2/" followed by the exact
        // constant name, for example getZoneList gives "/vserver/v2/getZoneList", and the options
        // object is the first entry in the subcommander's object list.
        switch (vServerCommand) {
            // Access control group cases run from here through
            // removeAccessControlGroupOutboundRule, covering listing, detail, create, delete and
            // rule edits.
            case getAccessControlGroupList:
                requestUri = "/vserver/v2/getAccessControlGroupList";
                // commandOption is declared as the CommandOption supertype, so this cast only
                // checks the runtime class. If the subcommander was registered with a different
                // options class, it throws ClassCastException before any network work. get(0)
                // assumes the options object sits first; an empty object list throws
                // IndexOutOfBoundsException.
                commandOption = (GetAccessControlGroupListOptions) subCommander.getObjects().get(0);
                break;
            case getAccessControlGroupDetail:
                requestUri = "/vserver/v2/getAccessControlGroupDetail";
                commandOption = (GetAccessControlGroupDetailOptions) subCommander.getObjects().get(0);
                break;
            case createAccessControlGroup:
                requestUri = "/vserver/v2/createAccessControlGroup";
                commandOption = (CreateAccessControlGroupOptions) subCommander.getObjects().get(0);
                break;
            case deleteAccessControlGroup:
                requestUri = "/vserver/v2/deleteAccessControlGroup";
                commandOption = (DeleteAccessControlGroupOptions) subCommander.getObjects().get(0);
                break;
            case getAccessControlGroupRuleList:
                requestUri = "/vserver/v2/getAccessControlGroupRuleList";
                commandOption = (GetAccessControlGroupRuleListOptions) subCommander.getObjects().get(0);
                break;
            // Inbound and outbound rule changes are four separate cases rather than one
            // parameterised path, so each direction's options class alone decides which fields
            // JCommander accepts for it.
            case addAccessControlGroupInboundRule:
                requestUri = "/vserver/v2/addAccessControlGroupInboundRule";
                commandOption = (AddAccessControlGroupInboundRuleOptions) subCommander.getObjects().get(0);
                break;
            case addAccessControlGroupOutboundRule:
                requestUri = "/vserver/v2/addAccessControlGroupOutboundRule";
                commandOption = (AddAccessControlGroupOutboundRuleOptions) subCommander.getObjects().get(0);
                break;
            case removeAccessControlGroupInboundRule:
                requestUri = "/vserver/v2/removeAccessControlGroupInboundRule";
                commandOption = (RemoveAccessControlGroupInboundRuleOptions) subCommander.getObjects().get(0);
                break;
            case removeAccessControlGroupOutboundRule:
                requestUri = "/vserver/v2/removeAccessControlGroupOutboundRule";
                commandOption = (RemoveAccessControlGroupOutboundRuleOptions) subCommander.getObjects().get(0);
                break;
            // Network interface cases follow. The path string must match the server action name
            // character for character, because this method passes it unchanged to
            // CliCallUtil.call.
            case getNetworkInterfaceList:
                requestUri = "/vserver/v2/getNetworkInterfaceList";
                commandOption = (GetNetworkInterfaceListOptions) subCommander.getObjects().get(0);
                break;
            case getNetworkInterfaceDetail:
                requestUri = "/vserver/v2/getNetworkInterfaceDetail";
                commandOption = (GetNetworkInterfaceDetailOptions) subCommander.getObjects().get(0);
                break;
            case createNetworkInterface:
                requestUri = "/vserver/v2/createNetworkInterface";
                commandOption = (CreateNetworkInterfaceOptions) subCommander.getObjects().get(0);
                break;
            case deleteNetworkInterface:
                requestUri = "/vserver/v2/deleteNetworkInterface";
                commandOption = (DeleteNetworkInterfaceOptions) subCommander.getObjects().get(0);
                break;
            case attachNetworkInterface:
                requestUri = "/vserver/v2/attachNetworkInterface";
                commandOption = (AttachNetworkInterfaceOptions) subCommander.getObjects().get(0);
                break;
            case detachNetworkInterface:
                requestUri = "/vserver/v2/detachNetworkInterface";
                commandOption = (DetachNetworkInterfaceOptions) subCommander.getObjects().get(0);
                break;
            // Adding and removing an access control group on a network interface are separate
            // endpoints with separate options classes, distinct from the access control group
            // cases above.
            case addNetworkInterfaceAccessControlGroup:
                requestUri = "/vserver/v2/addNetworkInterfaceAccessControlGroup";
                commandOption = (AddNetworkInterfaceAccessControlGroupOptions) subCommander.getObjects().get(0);
                break;
            case removeNetworkInterfaceAccessControlGroup:
                requestUri = "/vserver/v2/removeNetworkInterfaceAccessControlGroup";
                commandOption = (RemoveNetworkInterfaceAccessControlGroupOptions) subCommander.getObjects().get(0);
                break;
            // Public IP cases follow. getPublicIpTargetServerInstanceList is its own case with its
            // own options class, so its options are parsed independently of
            // getPublicIpInstanceList even though the names share a prefix.
            case getPublicIpInstanceList:
                requestUri = "/vserver/v2/getPublicIpInstanceList";
                commandOption = (GetPublicIpInstanceListOptions) subCommander.getObjects().get(0);
                break;
            case getPublicIpInstanceDetail:
                requestUri = "/vserver/v2/getPublicIpInstanceDetail";
                commandOption = (GetPublicIpInstanceDetailOptions) subCommander.getObjects().get(0);
                break;
            case createPublicIpInstance:
                requestUri = "/vserver/v2/createPublicIpInstance";
                commandOption = (CreatePublicIpInstanceOptions) subCommander.getObjects().get(0);
                break;
            case deletePublicIpInstance:
                requestUri = "/vserver/v2/deletePublicIpInstance";
                commandOption = (DeletePublicIpInstanceOptions) subCommander.getObjects().get(0);
                break;
            case getPublicIpTargetServerInstanceList:
                requestUri = "/vserver/v2/getPublicIpTargetServerInstanceList";
                commandOption = (GetPublicIpTargetServerInstanceListOptions) subCommander.getObjects().get(0);
                break;
            case associatePublicIpWithServerInstance:
                requestUri = "/vserver/v2/associatePublicIpWithServerInstance";
                commandOption = (AssociatePublicIpWithServerInstanceOptions) subCommander.getObjects().get(0);
                break;
            case disassociatePublicIpFromServerInstance:
                requestUri = "/vserver/v2/disassociatePublicIpFromServerInstance";
                commandOption = (DisassociatePublicIpFromServerInstanceOptions) subCommander.getObjects().get(0);
                break;
            // Region and zone listings go through the same dispatch as every other case. Nothing
            // in this method treats lookup commands differently from create or delete commands.
            case getRegionList:
                requestUri = "/vserver/v2/getRegionList";
                commandOption = (GetRegionListOptions) subCommander.getObjects().get(0);
                break;
            case getZoneList:
                requestUri = "/vserver/v2/getZoneList";
                commandOption = (GetZoneListOptions) subCommander.getObjects().get(0);
                break;
            // Server spec and hypervisor type lookups; like every case, the path is chosen only by
            // which constant the parser resolved, never by option values.
            case getServerSpecList:
                requestUri = "/vserver/v2/getServerSpecList";
                commandOption = (GetServerSpecListOptions) subCommander.getObjects().get(0);
                break;
            case getServerSpecDetail:
                requestUri = "/vserver/v2/getServerSpecDetail";
                commandOption = (GetServerSpecDetailOptions) subCommander.getObjects().get(0);
                break;
            case getHypervisorTypeList:
                requestUri = "/vserver/v2/getHypervisorTypeList";
                commandOption = (GetHypervisorTypeListOptions) subCommander.getObjects().get(0);
                break;
            // Fabric cluster cases run through deleteFabricCluster. The three change commands, for
            // server instances, name and description, are separate endpoints, each with its own
            // options class, so one invocation reaches only one of them.
            case getFabricClusterPoolList:
                requestUri = "/vserver/v2/getFabricClusterPoolList";
                commandOption = (GetFabricClusterPoolListOptions) subCommander.getObjects().get(0);
                break;
            case getFabricClusterList:
                requestUri = "/vserver/v2/getFabricClusterList";
                commandOption = (GetFabricClusterListOptions) subCommander.getObjects().get(0);
                break;
            case getFabricClusterDetail:
                requestUri = "/vserver/v2/getFabricClusterDetail";
                commandOption = (GetFabricClusterDetailOptions) subCommander.getObjects().get(0);
                break;
            case createFabricCluster:
                requestUri = "/vserver/v2/createFabricCluster";
                commandOption = (CreateFabricClusterOptions) subCommander.getObjects().get(0);
                break;
            case changeFabricClusterServerInstances:
                requestUri = "/vserver/v2/changeFabricClusterServerInstances";
                commandOption = (ChangeFabricClusterServerInstancesOptions) subCommander.getObjects().get(0);
                break;
            case changeFabricClusterName:
                requestUri = "/vserver/v2/changeFabricClusterName";
                commandOption = (ChangeFabricClusterNameOptions) subCommander.getObjects().get(0);
                break;
            case changeFabricClusterDescription:
                requestUri = "/vserver/v2/changeFabricClusterDescription";
                commandOption = (ChangeFabricClusterDescriptionOptions) subCommander.getObjects().get(0);
                break;
            case deleteFabricCluster:
                requestUri = "/vserver/v2/deleteFabricCluster";
                commandOption = (DeleteFabricClusterOptions) subCommander.getObjects().get(0);
                break;
            // Product and image commands run from here through deleteMemberServerImageInstances.
            // getServerImageList and getMemberServerImageInstanceList are distinct constants with
            // distinct paths.
            case getServerImageProductList:
                requestUri = "/vserver/v2/getServerImageProductList";
                commandOption = (GetServerImageProductListOptions) subCommander.getObjects().get(0);
                break;
            case getServerProductList:
                requestUri = "/vserver/v2/getServerProductList";
                commandOption = (GetServerProductListOptions) subCommander.getObjects().get(0);
                break;
            case getMemberServerImageInstanceList:
                requestUri = "/vserver/v2/getMemberServerImageInstanceList";
                commandOption = (GetMemberServerImageInstanceListOptions) subCommander.getObjects().get(0);
                break;
            case getMemberServerImageInstanceDetail:
                requestUri = "/vserver/v2/getMemberServerImageInstanceDetail";
                commandOption = (GetMemberServerImageInstanceDetailOptions) subCommander.getObjects().get(0);
                break;
            case getServerImageList:
                requestUri = "/vserver/v2/getServerImageList";
                commandOption = (GetServerImageListOptions) subCommander.getObjects().get(0);
                break;
            case getServerImageDetail:
                requestUri = "/vserver/v2/getServerImageDetail";
                commandOption = (GetServerImageDetailOptions) subCommander.getObjects().get(0);
                break;
            // createServerImageFromSnapshot and createServerImage are separate endpoints. Which
            // one runs is fixed by the subcommand name typed, not inferred from whether any
            // snapshot-related option was supplied.
            case createServerImageFromSnapshot:
                requestUri = "/vserver/v2/createServerImageFromSnapshot";
                commandOption = (CreateServerImageFromSnapshotOptions) subCommander.getObjects().get(0);
                break;
            case createServerImage:
                requestUri = "/vserver/v2/createServerImage";
                commandOption = (CreateServerImageOptions) subCommander.getObjects().get(0);
                break;
            case deleteServerImage:
                requestUri = "/vserver/v2/deleteServerImage";
                commandOption = (DeleteServerImageOptions) subCommander.getObjects().get(0);
                break;
            case createMemberServerImageInstance:
                requestUri = "/vserver/v2/createMemberServerImageInstance";
                commandOption = (CreateMemberServerImageInstanceOptions) subCommander.getObjects().get(0);
                break;
            case deleteMemberServerImageInstances:
                requestUri = "/vserver/v2/deleteMemberServerImageInstances";
                commandOption = (DeleteMemberServerImageInstancesOptions) subCommander.getObjects().get(0);
                break;
            // Init script cases. Names mix singular and plural, as in createInitScript versus
            // deleteInitScripts, and the path copies each exactly. Renaming the enum constant
            // without the path, or the reverse, would send the request to a different action name.
            case getInitScriptList:
                requestUri = "/vserver/v2/getInitScriptList";
                commandOption = (GetInitScriptListOptions) subCommander.getObjects().get(0);
                break;
            case getInitScriptDetail:
                requestUri = "/vserver/v2/getInitScriptDetail";
                commandOption = (GetInitScriptDetailOptions) subCommander.getObjects().get(0);
                break;
            case createInitScript:
                requestUri = "/vserver/v2/createInitScript";
                commandOption = (CreateInitScriptOptions) subCommander.getObjects().get(0);
                break;
            case deleteInitScripts:
                requestUri = "/vserver/v2/deleteInitScripts";
                commandOption = (DeleteInitScriptsOptions) subCommander.getObjects().get(0);
                break;
            // Login key cases, including importLoginKey. This method does no file or key handling
            // of its own; it only forwards the parsed options object.
            case getLoginKeyList:
                requestUri = "/vserver/v2/getLoginKeyList";
                commandOption = (GetLoginKeyListOptions) subCommander.getObjects().get(0);
                break;
            case createLoginKey:
                requestUri = "/vserver/v2/createLoginKey";
                commandOption = (CreateLoginKeyOptions) subCommander.getObjects().get(0);
                break;
            case deleteLoginKeys:
                requestUri = "/vserver/v2/deleteLoginKeys";
                commandOption = (DeleteLoginKeysOptions) subCommander.getObjects().get(0);
                break;
            case importLoginKey:
                requestUri = "/vserver/v2/importLoginKey";
                commandOption = (ImportLoginKeyOptions) subCommander.getObjects().get(0);
                break;
            // Placement group cases; adding a server instance to a group and removing one from it
            // are separate endpoints.
            case getPlacementGroupList:
                requestUri = "/vserver/v2/getPlacementGroupList";
                commandOption = (GetPlacementGroupListOptions) subCommander.getObjects().get(0);
                break;
            case getPlacementGroupDetail:
                requestUri = "/vserver/v2/getPlacementGroupDetail";
                commandOption = (GetPlacementGroupDetailOptions) subCommander.getObjects().get(0);
                break;
            case createPlacementGroup:
                requestUri = "/vserver/v2/createPlacementGroup";
                commandOption = (CreatePlacementGroupOptions) subCommander.getObjects().get(0);
                break;
            case deletePlacementGroup:
                requestUri = "/vserver/v2/deletePlacementGroup";
                commandOption = (DeletePlacementGroupOptions) subCommander.getObjects().get(0);
                break;
            case addPlacementGroupServerInstance:
                requestUri = "/vserver/v2/addPlacementGroupServerInstance";
                commandOption = (AddPlacementGroupServerInstanceOptions) subCommander.getObjects().get(0);
                break;
            case removePlacementGroupServerInstance:
                requestUri = "/vserver/v2/removePlacementGroupServerInstance";
                commandOption = (RemovePlacementGroupServerInstanceOptions) subCommander.getObjects().get(0);
                break;
            // Server instance lifecycle cases. start, stop, reboot and terminate each map straight
            // to their endpoint, and this method adds no confirmation or state check before
            // sending.
            case getServerInstanceList:
                requestUri = "/vserver/v2/getServerInstanceList";
                commandOption = (GetServerInstanceListOptions) subCommander.getObjects().get(0);
                break;
            case getServerInstanceDetail:
                requestUri = "/vserver/v2/getServerInstanceDetail";
                commandOption = (GetServerInstanceDetailOptions) subCommander.getObjects().get(0);
                break;
            // Like every other case, createServerInstances sends a single request built from one
            // options object.
            case createServerInstances:
                requestUri = "/vserver/v2/createServerInstances";
                commandOption = (CreateServerInstancesOptions) subCommander.getObjects().get(0);
                break;
            case startServerInstances:
                requestUri = "/vserver/v2/startServerInstances";
                commandOption = (StartServerInstancesOptions) subCommander.getObjects().get(0);
                break;
            case stopServerInstances:
                requestUri = "/vserver/v2/stopServerInstances";
                commandOption = (StopServerInstancesOptions) subCommander.getObjects().get(0);
                break;
            case rebootServerInstances:
                requestUri = "/vserver/v2/rebootServerInstances";
                commandOption = (RebootServerInstancesOptions) subCommander.getObjects().get(0);
                break;
            case terminateServerInstances:
                requestUri = "/vserver/v2/terminateServerInstances";
                commandOption = (TerminateServerInstancesOptions) subCommander.getObjects().get(0);
                break;
            case changeServerInstanceSpec:
                requestUri = "/vserver/v2/changeServerInstanceSpec";
                commandOption = (ChangeServerInstanceSpecOptions) subCommander.getObjects().get(0);
                break;
            case changeServerInstanceName:
                requestUri = "/vserver/v2/changeServerInstanceName";
                commandOption = (ChangeServerInstanceNameOptions) subCommander.getObjects().get(0);
                break;
            // getRootPassword and getRootPasswordServerInstanceList are dispatched like any other
            // command. This method neither reads nor formats the response.
            case getRootPassword:
                requestUri = "/vserver/v2/getRootPassword";
                commandOption = (GetRootPasswordOptions) subCommander.getObjects().get(0);
                break;
            case getRootPasswordServerInstanceList:
                requestUri = "/vserver/v2/getRootPasswordServerInstanceList";
                commandOption = (GetRootPasswordServerInstanceListOptions) subCommander.getObjects().get(0);
                break;
            // Block storage cases follow.
            case getBlockStorageInstanceList:
                requestUri = "/vserver/v2/getBlockStorageInstanceList";
                commandOption = (GetBlockStorageInstanceListOptions) subCommander.getObjects().get(0);
                break;
            case getBlockStorageInstanceDetail:
                requestUri = "/vserver/v2/getBlockStorageInstanceDetail";
                commandOption = (GetBlockStorageInstanceDetailOptions) subCommander.getObjects().get(0);
                break;
            case getBlockStorageVolumeTypeList:
                requestUri = "/vserver/v2/getBlockStorageVolumeTypeList";
                commandOption = (GetBlockStorageVolumeTypeListOptions) subCommander.getObjects().get(0);
                break;
            case createBlockStorageInstance:
                requestUri = "/vserver/v2/createBlockStorageInstance";
                commandOption = (CreateBlockStorageInstanceOptions) subCommander.getObjects().get(0);
                break;
            case deleteBlockStorageInstances:
                requestUri = "/vserver/v2/deleteBlockStorageInstances";
                commandOption = (DeleteBlockStorageInstancesOptions) subCommander.getObjects().get(0);
                break;
            case attachBlockStorageInstance:
                requestUri = "/vserver/v2/attachBlockStorageInstance";
                commandOption = (AttachBlockStorageInstanceOptions) subCommander.getObjects().get(0);
                break;
            // attachBlockStorageInstance is singular while detachBlockStorageInstances is plural;
            // each path follows its constant, so the two strings are not symmetric.
            case detachBlockStorageInstances:
                requestUri = "/vserver/v2/detachBlockStorageInstances";
                commandOption = (DetachBlockStorageInstancesOptions) subCommander.getObjects().get(0);
                break;
            // changeBlockStorageVolumeSize and changeBlockStorageInstance are distinct endpoints
            // with their own options classes.
            case changeBlockStorageVolumeSize:
                requestUri = "/vserver/v2/changeBlockStorageVolumeSize";
                commandOption = (ChangeBlockStorageVolumeSizeOptions) subCommander.getObjects().get(0);
                break;
            case changeBlockStorageInstance:
                requestUri = "/vserver/v2/changeBlockStorageInstance";
                commandOption = (ChangeBlockStorageInstanceOptions) subCommander.getObjects().get(0);
                break;
            // Block storage snapshot cases: list, detail, create and delete.
            case getBlockStorageSnapshotInstanceList:
                requestUri = "/vserver/v2/getBlockStorageSnapshotInstanceList";
                commandOption = (GetBlockStorageSnapshotInstanceListOptions) subCommander.getObjects().get(0);
                break;
            case getBlockStorageSnapshotInstanceDetail:
                requestUri = "/vserver/v2/getBlockStorageSnapshotInstanceDetail";
                commandOption = (GetBlockStorageSnapshotInstanceDetailOptions) subCommander.getObjects().get(0);
                break;
            case createBlockStorageSnapshotInstance:
                requestUri = "/vserver/v2/createBlockStorageSnapshotInstance";
                commandOption = (CreateBlockStorageSnapshotInstanceOptions) subCommander.getObjects().get(0);
                break;
            case deleteBlockStorageSnapshotInstances:
                requestUri = "/vserver/v2/deleteBlockStorageSnapshotInstances";
                commandOption = (DeleteBlockStorageSnapshotInstancesOptions) subCommander.getObjects().get(0);
                break;
            // Assigning and unassigning secondary IPs are separate cases.
            case assignSecondaryIps:
                requestUri = "/vserver/v2/assignSecondaryIps";
                commandOption = (AssignSecondaryIpsOptions) subCommander.getObjects().get(0);
                break;
            case unassignSecondaryIps:
                requestUri = "/vserver/v2/unassignSecondaryIps";
                commandOption = (UnassignSecondaryIpsOptions) subCommander.getObjects().get(0);
                break;
            // The sharing permission commands are not contiguous. This set command sits here,
            // while the add and remove pairs for member and server images come after
            // setProtectServerTermination. Case order has no effect on dispatch, since a switch on
            // an enum jumps straight to the matching label.
            case setMemberServerImageSharingPermission:
                requestUri = "/vserver/v2/setMemberServerImageSharingPermission";
                commandOption = (SetMemberServerImageSharingPermissionOptions) subCommander.getObjects().get(0);
                break;
            // The protection setters for block storage and server termination are separate
            // commands with their own options classes.
            case setBlockStorageReturnProtection:
                requestUri = "/vserver/v2/setBlockStorageReturnProtection";
                commandOption = (SetBlockStorageReturnProtectionOptions) subCommander.getObjects().get(0);
                break;
            case setProtectServerTermination:
                requestUri = "/vserver/v2/setProtectServerTermination";
                commandOption = (SetProtectServerTerminationOptions) subCommander.getObjects().get(0);
                break;
            case addMemberServerImageSharingPermission:
                requestUri = "/vserver/v2/addMemberServerImageSharingPermission";
                commandOption = (AddMemberServerImageSharingPermissionOptions) subCommander.getObjects().get(0);
                break;
            case removeMemberServerImageSharingPermission:
                requestUri = "/vserver/v2/removeMemberServerImageSharingPermission";
                commandOption = (RemoveMemberServerImageSharingPermissionOptions) subCommander.getObjects().get(0);
                break;
            case addServerImageSharingPermission:
                requestUri = "/vserver/v2/addServerImageSharingPermission";
                commandOption = (AddServerImageSharingPermissionOptions) subCommander.getObjects().get(0);
                break;
            case removeServerImageSharingPermission:
                requestUri = "/vserver/v2/removeServerImageSharingPermission";
                commandOption = (RemoveServerImageSharingPermissionOptions) subCommander.getObjects().get(0);
                break;
            // interruptServerInstance is dispatched the same way as the other server instance
            // commands, with no extra handling here.
            case interruptServerInstance:
                requestUri = "/vserver/v2/interruptServerInstance";
                commandOption = (InterruptServerInstanceOptions) subCommander.getObjects().get(0);
                break;
            case getRaidList:
                requestUri = "/vserver/v2/getRaidList";
                commandOption = (GetRaidListOptions) subCommander.getObjects().get(0);
                break;
            // The flow log commands are the last cases; each break leaves the switch and falls to
            // the single shared send step below.
            case enableFlowLog:
                requestUri = "/vserver/v2/enableFlowLog";
                commandOption = (EnableFlowLogOptions) subCommander.getObjects().get(0);
                break;
            case disableFlowLog:
                requestUri = "/vserver/v2/disableFlowLog";
                commandOption = (DisableFlowLogOptions) subCommander.getObjects().get(0);
                break;
            case getFlowLogConfigurationList:
                requestUri = "/vserver/v2/getFlowLogConfigurationList";
                commandOption = (GetFlowLogConfigurationListOptions) subCommander.getObjects().get(0);
                // Each case ends with a break. Without one, control would fall through into the
                // next case and overwrite both locals with that case's path and options.
                break;
        }
        // Runs for every matched case. The send step is written once here rather than in each
        // branch, so a change to how requests are built applies to all commands.
        if (null != requestUri) {
            // Every branch assigns commandOption together with requestUri, so here it holds the
            // parsed subcommand's first object. Global options travel inside each command's
            // options object through getCommandOptions, not on vServerCommander.
            GlobalOptions globalOptions = commandOption.getCommandOptions().getGlobalOptions();

            // Read from the same globalOptions that are later passed to CliCallUtil.call, so the
            // profile name and the options sent come from one source.
            String profile = globalOptions.getProfile();
            // The debug flag comes from GlobalOptionUtil's own static accessor, not from
            // globalOptions, so it reflects whatever state that utility holds when execute runs.
            boolean isDebug = GlobalOptionUtil.getIsDebug();
            // When getProfile returns null the name becomes "DEFAULT". For example, that case
            // builds its request with getNcloudNewApiRequest("DEFAULT", isDebug), while a non-null
            // profile is used as is, with no trimming or case change here.
            if(profile == null) {
                profile = "DEFAULT";
            }
            // Java evaluates arguments left to right, so CommandUtil.getNcloudNewApiRequest builds
            // the request before CliCallUtil.call starts, and a failure while building it stops
            // the command before the call. The call receives the global options, that request, the
            // chosen path and the options object; any value it returns is not used here.
            CliCallUtil.call(globalOptions, CommandUtil.getNcloudNewApiRequest(profile, isDebug), requestUri, commandOption);
        }
    }
}
