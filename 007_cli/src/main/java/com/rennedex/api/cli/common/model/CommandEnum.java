/*
 * Lists every command each group accepts. Main walks these constants to register the commands,
 * derives each options class name from the constant, and maps the parsed code back with valueOf.
 * Because the code and the constant name are the same string, that one name ties a constant to its
 * options class. Renaming either side alone breaks the startup lookup.
 */
package com.rennedex.api.cli.common.model;

/**
 * The commands of each group, one constant per command. A command is registered and called under
 * its code, which is the constant's own name.
 */
public class CommandEnum {

    /**
     * Commands of the vpc group. For a constant such as createRouteTable, Main loads
     * CreateRouteTableOptions from the vpc.options package. Every constant therefore needs such a
     * class, extending CommandOption, with a no-argument constructor that reflection can call.
     * Adding a constant without the class makes every run fail, not just runs of that command.
     */
    public enum VpcCommand {
        /**
         * Constants are registered with JCommander in the order written here, and enum names
         * cannot repeat within the group.
         */
        getVpcList, getVpcDetail, createVpc, deleteVpc, getNetworkAclList,
        getNetworkAclDetail, createNetworkAcl, deleteNetworkAcl, setSubnetNetworkAcl,
        getNetworkAclRuleList, addNetworkAclInboundRule, addNetworkAclOutboundRule,
        removeNetworkAclInboundRule, removeNetworkAclOutboundRule,
        getNetworkAclDenyAllowGroupList, getNetworkAclDenyAllowGroupDetail,
        createNetworkAclDenyAllowGroup, deleteNetworkAclDenyAllowGroup,
        setNetworkAclDenyAllowGroupIpList, setNetworkAclDenyAllowGroupDescription,
        getSubnetList, getSubnetDetail, createSubnet, deleteSubnet,
        getVpcPeeringInstanceList, getVpcPeeringInstanceDetail, createVpcPeeringInstance,
        deleteVpcPeeringInstance, acceptOrRejectVpcPeering, getNatGatewayInstanceList,
        getNatGatewayInstanceDetail, createNatGatewayInstance, deleteNatGatewayInstance,
        getRouteTableList, getRouteTableDetail, createRouteTable, deleteRouteTable,
        getRouteList, addRoute, removeRoute, getRouteTableSubnetList, addRouteTableSubnet,
        removeRouteTableSubnet, setNatGatewayDescription, setNetworkAclDescription,
        setRouteTableDescription, setVpcPeeringDescription,
        getTransitVpcConnectInstanceList, getTransitVpcConnectInstanceDetail,
        createTransitVpcConnectInstance, deleteTransitVpcConnectInstance,
        acceptOrRejectTransitVpcConnect, setTransitVpcConnectDescription,
        getEndpointRouteTableList, getEndpointRouteTableDetail, createEndpointRouteTable,
        deleteEndpointRouteTable, setEndpointRouteTableDescription,
        addEndpointRouteTableAssociation, removeEndpointRouteTableAssociation,
        addEndpointRouteTableRoute, removeEndpointRouteTableRoute,
        getEndpointRouteTablePropagationList, addEndpointRouteTablePropagation,
        removeEndpointRouteTablePropagation, getServiceFunctionChainList,
        getServiceFunctionChainDetail, createServiceFunctionChain,
        changeServiceFunctionChainConfiguration, deleteServiceFunctionChain,
        setServiceFunctionChainDescription;

        /**
         * Returns name(), so the code Main registers is exactly what
         * CommandEnum.VpcCommand.valueOf needs to find the constant again after parsing.
         */
        public String getCode() {
            return name();
        }
    }

    /**
     * Commands of the vserver group, whose options classes are looked up in the vserver.options
     * package the same way. A name could appear in both groups, because each group has its own
     * JCommander.
     */
    public enum VServerCommand {
        getAccessControlGroupList, getAccessControlGroupDetail, createAccessControlGroup,
        deleteAccessControlGroup, getAccessControlGroupRuleList,
        addAccessControlGroupInboundRule, addAccessControlGroupOutboundRule,
        removeAccessControlGroupInboundRule, removeAccessControlGroupOutboundRule,
        getNetworkInterfaceList, getNetworkInterfaceDetail, createNetworkInterface,
        deleteNetworkInterface, attachNetworkInterface, detachNetworkInterface,
        addNetworkInterfaceAccessControlGroup, removeNetworkInterfaceAccessControlGroup,
        getPublicIpInstanceList, getPublicIpInstanceDetail, createPublicIpInstance,
        deletePublicIpInstance, getPublicIpTargetServerInstanceList,
        associatePublicIpWithServerInstance, disassociatePublicIpFromServerInstance,
        getRegionList, getZoneList, getServerSpecList, getServerSpecDetail,
        getHypervisorTypeList, getFabricClusterPoolList, getFabricClusterList,
        getFabricClusterDetail, createFabricCluster, changeFabricClusterServerInstances,
        changeFabricClusterName, changeFabricClusterDescription, deleteFabricCluster,
        getServerImageProductList, getServerProductList, getMemberServerImageInstanceList,
        getMemberServerImageInstanceDetail, getServerImageList, getServerImageDetail,
        createServerImageFromSnapshot, createServerImage, deleteServerImage,
        createMemberServerImageInstance, deleteMemberServerImageInstances,
        getInitScriptList, getInitScriptDetail, createInitScript, deleteInitScripts,
        getLoginKeyList, createLoginKey, deleteLoginKeys, importLoginKey,
        getPlacementGroupList, getPlacementGroupDetail, createPlacementGroup,
        deletePlacementGroup, addPlacementGroupServerInstance,
        removePlacementGroupServerInstance, getServerInstanceList, getServerInstanceDetail,
        createServerInstances, startServerInstances, stopServerInstances,
        rebootServerInstances, terminateServerInstances, changeServerInstanceSpec,
        changeServerInstanceName, getRootPassword, getRootPasswordServerInstanceList,
        getBlockStorageInstanceList, getBlockStorageInstanceDetail,
        getBlockStorageVolumeTypeList, createBlockStorageInstance,
        deleteBlockStorageInstances, attachBlockStorageInstance,
        detachBlockStorageInstances, changeBlockStorageVolumeSize,
        changeBlockStorageInstance, getBlockStorageSnapshotInstanceList,
        getBlockStorageSnapshotInstanceDetail, createBlockStorageSnapshotInstance,
        deleteBlockStorageSnapshotInstances, assignSecondaryIps, unassignSecondaryIps,
        setMemberServerImageSharingPermission, setBlockStorageReturnProtection,
        setProtectServerTermination, addMemberServerImageSharingPermission,
        removeMemberServerImageSharingPermission, addServerImageSharingPermission,
        removeServerImageSharingPermission, interruptServerInstance, getRaidList,
        enableFlowLog, disableFlowLog, getFlowLogConfigurationList;

        /**
         * Same rule as in VpcCommand: the code must stay equal to the constant name, or valueOf in
         * Main fails.
         */
        public String getCode() {
            return name();
        }
    }

    /**
     * The class only holds the two enums and is never instantiated.
     */
    private CommandEnum() {}
}
