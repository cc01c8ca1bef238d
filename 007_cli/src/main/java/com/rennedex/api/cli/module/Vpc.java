/*
 * Maps one parsed VPC sub-command to a fixed request path and its bound options object, then hands
 * both to a shared call utility that performs the request. The caller passes the parent JCommander
 * and the enum constant naming the chosen sub-command. execute finds that sub-command's own
 * JCommander, takes the options object attached to it, and pairs it with a path of the form
 * /vpc/v2/ followed by the command name. The options objects only hold what JCommander filled in
 * while parsing, so execute is meant to run after the command line has been parsed. The profile
 * comes from the global options nested in the options object, the debug flag comes from a separate
 * static utility, and nothing is sent when the command has no case in the switch.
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
import com.rennedex.api.cli.vpc.options.AcceptOrRejectTransitVpcConnectOptions;
import com.rennedex.api.cli.vpc.options.AcceptOrRejectVpcPeeringOptions;
import com.rennedex.api.cli.vpc.options.AddEndpointRouteTableAssociationOptions;
import com.rennedex.api.cli.vpc.options.AddEndpointRouteTablePropagationOptions;
import com.rennedex.api.cli.vpc.options.AddEndpointRouteTableRouteOptions;
import com.rennedex.api.cli.vpc.options.AddNetworkAclInboundRuleOptions;
import com.rennedex.api.cli.vpc.options.AddNetworkAclOutboundRuleOptions;
import com.rennedex.api.cli.vpc.options.AddRouteOptions;
import com.rennedex.api.cli.vpc.options.AddRouteTableSubnetOptions;
import com.rennedex.api.cli.vpc.options.ChangeServiceFunctionChainConfigurationOptions;
import com.rennedex.api.cli.vpc.options.CreateEndpointRouteTableOptions;
import com.rennedex.api.cli.vpc.options.CreateNatGatewayInstanceOptions;
import com.rennedex.api.cli.vpc.options.CreateNetworkAclDenyAllowGroupOptions;
import com.rennedex.api.cli.vpc.options.CreateNetworkAclOptions;
import com.rennedex.api.cli.vpc.options.CreateRouteTableOptions;
import com.rennedex.api.cli.vpc.options.CreateServiceFunctionChainOptions;
import com.rennedex.api.cli.vpc.options.CreateSubnetOptions;
import com.rennedex.api.cli.vpc.options.CreateTransitVpcConnectInstanceOptions;
import com.rennedex.api.cli.vpc.options.CreateVpcOptions;
import com.rennedex.api.cli.vpc.options.CreateVpcPeeringInstanceOptions;
import com.rennedex.api.cli.vpc.options.DeleteEndpointRouteTableOptions;
import com.rennedex.api.cli.vpc.options.DeleteNatGatewayInstanceOptions;
import com.rennedex.api.cli.vpc.options.DeleteNetworkAclDenyAllowGroupOptions;
import com.rennedex.api.cli.vpc.options.DeleteNetworkAclOptions;
import com.rennedex.api.cli.vpc.options.DeleteRouteTableOptions;
import com.rennedex.api.cli.vpc.options.DeleteServiceFunctionChainOptions;
import com.rennedex.api.cli.vpc.options.DeleteSubnetOptions;
import com.rennedex.api.cli.vpc.options.DeleteTransitVpcConnectInstanceOptions;
import com.rennedex.api.cli.vpc.options.DeleteVpcOptions;
import com.rennedex.api.cli.vpc.options.DeleteVpcPeeringInstanceOptions;
import com.rennedex.api.cli.vpc.options.GetEndpointRouteTableDetailOptions;
import com.rennedex.api.cli.vpc.options.GetEndpointRouteTableListOptions;
import com.rennedex.api.cli.vpc.options.GetEndpointRouteTablePropagationListOptions;
import com.rennedex.api.cli.vpc.options.GetNatGatewayInstanceDetailOptions;
import com.rennedex.api.cli.vpc.options.GetNatGatewayInstanceListOptions;
import com.rennedex.api.cli.vpc.options.GetNetworkAclDenyAllowGroupDetailOptions;
import com.rennedex.api.cli.vpc.options.GetNetworkAclDenyAllowGroupListOptions;
import com.rennedex.api.cli.vpc.options.GetNetworkAclDetailOptions;
import com.rennedex.api.cli.vpc.options.GetNetworkAclListOptions;
import com.rennedex.api.cli.vpc.options.GetNetworkAclRuleListOptions;
import com.rennedex.api.cli.vpc.options.GetRouteListOptions;
import com.rennedex.api.cli.vpc.options.GetRouteTableDetailOptions;
import com.rennedex.api.cli.vpc.options.GetRouteTableListOptions;
import com.rennedex.api.cli.vpc.options.GetRouteTableSubnetListOptions;
import com.rennedex.api.cli.vpc.options.GetServiceFunctionChainDetailOptions;
import com.rennedex.api.cli.vpc.options.GetServiceFunctionChainListOptions;
import com.rennedex.api.cli.vpc.options.GetSubnetDetailOptions;
import com.rennedex.api.cli.vpc.options.GetSubnetListOptions;
import com.rennedex.api.cli.vpc.options.GetTransitVpcConnectInstanceDetailOptions;
import com.rennedex.api.cli.vpc.options.GetTransitVpcConnectInstanceListOptions;
import com.rennedex.api.cli.vpc.options.GetVpcDetailOptions;
import com.rennedex.api.cli.vpc.options.GetVpcListOptions;
import com.rennedex.api.cli.vpc.options.GetVpcPeeringInstanceDetailOptions;
import com.rennedex.api.cli.vpc.options.GetVpcPeeringInstanceListOptions;
import com.rennedex.api.cli.vpc.options.RemoveEndpointRouteTableAssociationOptions;
import com.rennedex.api.cli.vpc.options.RemoveEndpointRouteTablePropagationOptions;
import com.rennedex.api.cli.vpc.options.RemoveEndpointRouteTableRouteOptions;
import com.rennedex.api.cli.vpc.options.RemoveNetworkAclInboundRuleOptions;
import com.rennedex.api.cli.vpc.options.RemoveNetworkAclOutboundRuleOptions;
import com.rennedex.api.cli.vpc.options.RemoveRouteOptions;
import com.rennedex.api.cli.vpc.options.RemoveRouteTableSubnetOptions;
import com.rennedex.api.cli.vpc.options.SetEndpointRouteTableDescriptionOptions;
import com.rennedex.api.cli.vpc.options.SetNatGatewayDescriptionOptions;
import com.rennedex.api.cli.vpc.options.SetNetworkAclDenyAllowGroupDescriptionOptions;
import com.rennedex.api.cli.vpc.options.SetNetworkAclDenyAllowGroupIpListOptions;
import com.rennedex.api.cli.vpc.options.SetNetworkAclDescriptionOptions;
import com.rennedex.api.cli.vpc.options.SetRouteTableDescriptionOptions;
import com.rennedex.api.cli.vpc.options.SetServiceFunctionChainDescriptionOptions;
import com.rennedex.api.cli.vpc.options.SetSubnetNetworkAclOptions;
import com.rennedex.api.cli.vpc.options.SetTransitVpcConnectDescriptionOptions;
import com.rennedex.api.cli.vpc.options.SetVpcPeeringDescriptionOptions;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Apart from a logger field, the class keeps no state, so one instance can serve any number of
 * execute calls. All per-command data comes in through the JCommander argument.
 */
public class Vpc {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Resolves vpcCommand to a path and an options object, builds a request for the chosen profile
     * and sends it. Nothing is caught here, so the declared checked exceptions raised while
     * building or sending the request reach the caller unchanged. A runtime exception also escapes
     * if the sub-command was never registered, has no object attached, or its first object is not
     * the class that the matching case casts to.
     */
    public void execute(JCommander vpcCommander, CommandEnum.VpcCommand vpcCommand) throws
            NcloudCliException, UnsupportedEncodingException {
        // getCommands() maps each registered sub-command name to its own JCommander, and the key
        // used here is the enum's code. That code must equal the name under which the sub-command
        // was added; otherwise this lookup yields null and the first getObjects() call in the
        // switch throws NullPointerException.
        JCommander subCommander = vpcCommander.getCommands().get(vpcCommand.getCode());

        // Both variables stay null unless a case below matches, and the later null check on
        // requestUri depends on that starting value.
        CommandOption commandOption = null;
        String requestUri = null;

        // Every case follows one pattern: the path is /vpc/v2/ plus the exact constant name, and
        // the options class is the constant name with its first letter capitalised and an Options
        // suffix. For example, a new constant listFoo would take the path /vpc/v2/listFoo and a
        // cast to ListFooOptions. Each cast checks the runtime type of the bound object and throws
        // ClassCastException on a mismatch. Because the result is stored in a CommandOption
        // variable, every options class named here must be a CommandOption.
        switch (vpcCommand) {
            case getVpcList:
                requestUri = "/vpc/v2/getVpcList";
                // get(0) takes the first object added to the sub-command, which is where its
                // options bean sits. A sub-command registered with no object would make this throw
                // IndexOutOfBoundsException instead of reaching the request.
                commandOption = ((GetVpcListOptions) subCommander.getObjects().get(0));
                break;

            case getVpcDetail:
                requestUri = "/vpc/v2/getVpcDetail";
                commandOption = ((GetVpcDetailOptions) subCommander.getObjects().get(0));
                break;

            case createVpc:
                requestUri = "/vpc/v2/createVpc";
                commandOption = ((CreateVpcOptions) subCommander.getObjects().get(0));
                break;

            case deleteVpc:
                requestUri = "/vpc/v2/deleteVpc";
                commandOption = ((DeleteVpcOptions) subCommander.getObjects().get(0));
                break;



            // In the network ACL commands, the inbound and outbound rule operations each have
            // their own case, options class and path. Editing one leaves the other untouched, so a
            // change meant for both directions has to be made twice.
            case getNetworkAclList:
                requestUri = "/vpc/v2/getNetworkAclList";
                commandOption = ((GetNetworkAclListOptions) subCommander.getObjects().get(0));
                break;

            case getNetworkAclDetail:
                requestUri = "/vpc/v2/getNetworkAclDetail";
                commandOption = ((GetNetworkAclDetailOptions) subCommander.getObjects().get(0));
                break;

            case createNetworkAcl:
                requestUri = "/vpc/v2/createNetworkAcl";
                commandOption = ((CreateNetworkAclOptions) subCommander.getObjects().get(0));
                break;

            case deleteNetworkAcl:
                requestUri = "/vpc/v2/deleteNetworkAcl";
                commandOption = ((DeleteNetworkAclOptions) subCommander.getObjects().get(0));
                break;

            // This command sits among the ACL commands but reaches a path named after subnets. The
            // path string, not the group a case is placed in, decides which endpoint receives the
            // call.
            case setSubnetNetworkAcl:
                requestUri = "/vpc/v2/setSubnetNetworkAcl";
                commandOption = ((SetSubnetNetworkAclOptions) subCommander.getObjects().get(0));
                break;

            case getNetworkAclRuleList:
                requestUri = "/vpc/v2/getNetworkAclRuleList";
                commandOption = ((GetNetworkAclRuleListOptions) subCommander.getObjects().get(0));
                break;

            case addNetworkAclInboundRule:
                requestUri = "/vpc/v2/addNetworkAclInboundRule";
                commandOption = ((AddNetworkAclInboundRuleOptions) subCommander.getObjects().get(0));
                break;

            case addNetworkAclOutboundRule:
                requestUri = "/vpc/v2/addNetworkAclOutboundRule";
                commandOption = ((AddNetworkAclOutboundRuleOptions) subCommander.getObjects().get(0));
                break;

            case removeNetworkAclInboundRule:
                requestUri = "/vpc/v2/removeNetworkAclInboundRule";
                commandOption = ((RemoveNetworkAclInboundRuleOptions) subCommander.getObjects().get(0));
                break;

            case removeNetworkAclOutboundRule:
                requestUri = "/vpc/v2/removeNetworkAclOutboundRule";
                commandOption = ((RemoveNetworkAclOutboundRuleOptions) subCommander.getObjects().get(0));
                break;

            // The deny-allow group commands form their own set of paths. Setting the IP list and
            // setting the description are separate commands with separate options classes, so one
            // call changes only one of the two.
            case getNetworkAclDenyAllowGroupList:
                requestUri = "/vpc/v2/getNetworkAclDenyAllowGroupList";
                commandOption = ((GetNetworkAclDenyAllowGroupListOptions) subCommander.getObjects().get(0));
                break;

            case getNetworkAclDenyAllowGroupDetail:
                requestUri = "/vpc/v2/getNetworkAclDenyAllowGroupDetail";
                commandOption = ((GetNetworkAclDenyAllowGroupDetailOptions) subCommander.getObjects().get(0));
                break;

            case createNetworkAclDenyAllowGroup:
                requestUri = "/vpc/v2/createNetworkAclDenyAllowGroup";
                commandOption = ((CreateNetworkAclDenyAllowGroupOptions) subCommander.getObjects().get(0));
                break;

            case deleteNetworkAclDenyAllowGroup:
                requestUri = "/vpc/v2/deleteNetworkAclDenyAllowGroup";
                commandOption = ((DeleteNetworkAclDenyAllowGroupOptions) subCommander.getObjects().get(0));
                break;

            case setNetworkAclDenyAllowGroupIpList:
                requestUri = "/vpc/v2/setNetworkAclDenyAllowGroupIpList";
                commandOption = ((SetNetworkAclDenyAllowGroupIpListOptions) subCommander.getObjects().get(0));
                break;

            case setNetworkAclDenyAllowGroupDescription:
                requestUri = "/vpc/v2/setNetworkAclDenyAllowGroupDescription";
                commandOption = ((SetNetworkAclDenyAllowGroupDescriptionOptions) subCommander.getObjects().get(0));
                break;



            // The subnet commands follow the same list, detail, create and delete quartet as the
            // VPC commands above. Only the path and the cast differ from case to case.
            case getSubnetList:
                requestUri = "/vpc/v2/getSubnetList";
                commandOption = ((GetSubnetListOptions) subCommander.getObjects().get(0));
                break;

            case getSubnetDetail:
                requestUri = "/vpc/v2/getSubnetDetail";
                commandOption = ((GetSubnetDetailOptions) subCommander.getObjects().get(0));
                break;

            case createSubnet:
                requestUri = "/vpc/v2/createSubnet";
                commandOption = ((CreateSubnetOptions) subCommander.getObjects().get(0));
                break;

            case deleteSubnet:
                requestUri = "/vpc/v2/deleteSubnet";
                commandOption = ((DeleteSubnetOptions) subCommander.getObjects().get(0));
                break;



            // The peering commands add an accept-or-reject operation on top of the quartet. A
            // single command and options class cover both answers, so the choice between them
            // travels inside the options object and not in the path.
            case getVpcPeeringInstanceList:
                requestUri = "/vpc/v2/getVpcPeeringInstanceList";
                commandOption = ((GetVpcPeeringInstanceListOptions) subCommander.getObjects().get(0));
                break;

            case getVpcPeeringInstanceDetail:
                requestUri = "/vpc/v2/getVpcPeeringInstanceDetail";
                commandOption = ((GetVpcPeeringInstanceDetailOptions) subCommander.getObjects().get(0));
                break;

            case createVpcPeeringInstance:
                requestUri = "/vpc/v2/createVpcPeeringInstance";
                commandOption = ((CreateVpcPeeringInstanceOptions) subCommander.getObjects().get(0));
                break;

            case deleteVpcPeeringInstance:
                requestUri = "/vpc/v2/deleteVpcPeeringInstance";
                commandOption = ((DeleteVpcPeeringInstanceOptions) subCommander.getObjects().get(0));
                break;

            case acceptOrRejectVpcPeering:
                requestUri = "/vpc/v2/acceptOrRejectVpcPeering";
                commandOption = ((AcceptOrRejectVpcPeeringOptions) subCommander.getObjects().get(0));
                break;


            // The NAT gateway commands are the list, detail, create and delete quartet. The
            // description setter for NAT gateways appears further down with the other setters, not
            // in this block.
            case getNatGatewayInstanceList:
                requestUri = "/vpc/v2/getNatGatewayInstanceList";
                commandOption = ((GetNatGatewayInstanceListOptions) subCommander.getObjects().get(0));
                break;

            case getNatGatewayInstanceDetail:
                requestUri = "/vpc/v2/getNatGatewayInstanceDetail";
                commandOption = ((GetNatGatewayInstanceDetailOptions) subCommander.getObjects().get(0));
                break;

            case createNatGatewayInstance:
                requestUri = "/vpc/v2/createNatGatewayInstance";
                commandOption = ((CreateNatGatewayInstanceOptions) subCommander.getObjects().get(0));
                break;

            case deleteNatGatewayInstance:
                requestUri = "/vpc/v2/deleteNatGatewayInstance";
                commandOption = ((DeleteNatGatewayInstanceOptions) subCommander.getObjects().get(0));
                break;



            // The route table commands manage the tables themselves. The routes inside a table and
            // the table's subnet links are handled by the separate blocks that follow.
            case getRouteTableList:
                requestUri = "/vpc/v2/getRouteTableList";
                commandOption = ((GetRouteTableListOptions) subCommander.getObjects().get(0));
                break;

            case getRouteTableDetail:
                requestUri = "/vpc/v2/getRouteTableDetail";
                commandOption = ((GetRouteTableDetailOptions) subCommander.getObjects().get(0));
                break;

            case createRouteTable:
                requestUri = "/vpc/v2/createRouteTable";
                commandOption = ((CreateRouteTableOptions) subCommander.getObjects().get(0));
                break;

            case deleteRouteTable:
                requestUri = "/vpc/v2/deleteRouteTable";
                commandOption = ((DeleteRouteTableOptions) subCommander.getObjects().get(0));
                break;



            // The route commands cover listing, adding and removing. There is no separate update
            // path, so changing a route means a remove followed by an add, as two separate
            // invocations of execute.
            case getRouteList:
                requestUri = "/vpc/v2/getRouteList";
                commandOption = ((GetRouteListOptions) subCommander.getObjects().get(0));
                break;

            case addRoute:
                requestUri = "/vpc/v2/addRoute";
                commandOption = ((AddRouteOptions) subCommander.getObjects().get(0));
                break;

            case removeRoute:
                requestUri = "/vpc/v2/removeRoute";
                commandOption = ((RemoveRouteOptions) subCommander.getObjects().get(0));
                break;



            // These commands manage which subnets are linked to a route table, through three paths
            // of their own apart from the route paths above.
            case getRouteTableSubnetList:
                requestUri = "/vpc/v2/getRouteTableSubnetList";
                commandOption = ((GetRouteTableSubnetListOptions) subCommander.getObjects().get(0));
                break;

            case addRouteTableSubnet:
                requestUri = "/vpc/v2/addRouteTableSubnet";
                commandOption = ((AddRouteTableSubnetOptions) subCommander.getObjects().get(0));
                break;

            case removeRouteTableSubnet:
                requestUri = "/vpc/v2/removeRouteTableSubnet";
                commandOption = ((RemoveRouteTableSubnetOptions) subCommander.getObjects().get(0));
                break;

            // The description setters for NAT gateways, network ACLs, route tables and VPC peering
            // are grouped here and not next to their resources. The position has no effect,
            // because a switch on an enum jumps straight to the matching constant and each case
            // ends in break.
            case setNatGatewayDescription:
                requestUri = "/vpc/v2/setNatGatewayDescription";
                commandOption = ((SetNatGatewayDescriptionOptions) subCommander.getObjects().get(0));
                break;

            case setNetworkAclDescription:
                requestUri = "/vpc/v2/setNetworkAclDescription";
                commandOption = ((SetNetworkAclDescriptionOptions) subCommander.getObjects().get(0));
                break;

            case setRouteTableDescription:
                requestUri = "/vpc/v2/setRouteTableDescription";
                commandOption = ((SetRouteTableDescriptionOptions) subCommander.getObjects().get(0));
                break;

            case setVpcPeeringDescription:
                requestUri = "/vpc/v2/setVpcPeeringDescription";
                commandOption = ((SetVpcPeeringDescriptionOptions) subCommander.getObjects().get(0));
                break;

            // The transit connect commands repeat the peering layout: the quartet, one
            // accept-or-reject command and a description setter. Each still maps one-to-one from
            // the constant name to the path.
            case getTransitVpcConnectInstanceList:
                requestUri = "/vpc/v2/getTransitVpcConnectInstanceList";
                commandOption = ((GetTransitVpcConnectInstanceListOptions) subCommander.getObjects().get(0));
                break;

            case getTransitVpcConnectInstanceDetail:
                requestUri = "/vpc/v2/getTransitVpcConnectInstanceDetail";
                commandOption = ((GetTransitVpcConnectInstanceDetailOptions) subCommander.getObjects().get(0));
                break;

            case createTransitVpcConnectInstance:
                requestUri = "/vpc/v2/createTransitVpcConnectInstance";
                commandOption = ((CreateTransitVpcConnectInstanceOptions) subCommander.getObjects().get(0));
                break;

            case deleteTransitVpcConnectInstance:
                requestUri = "/vpc/v2/deleteTransitVpcConnectInstance";
                commandOption = ((DeleteTransitVpcConnectInstanceOptions) subCommander.getObjects().get(0));
                break;

            case acceptOrRejectTransitVpcConnect:
                requestUri = "/vpc/v2/acceptOrRejectTransitVpcConnect";
                commandOption = ((AcceptOrRejectTransitVpcConnectOptions) subCommander.getObjects().get(0));
                break;

            case setTransitVpcConnectDescription:
                requestUri = "/vpc/v2/setTransitVpcConnectDescription";
                commandOption = ((SetTransitVpcConnectDescriptionOptions) subCommander.getObjects().get(0));
                break;


            // The endpoint route table commands cover the table itself, its associations, its
            // routes and its propagations. Associations, routes and propagations each have
            // separate add and remove commands with their own options classes.
            case getEndpointRouteTableList:
                requestUri = "/vpc/v2/getEndpointRouteTableList";
                commandOption = ((GetEndpointRouteTableListOptions) subCommander.getObjects().get(0));
                break;

            case getEndpointRouteTableDetail:
                requestUri = "/vpc/v2/getEndpointRouteTableDetail";
                commandOption = ((GetEndpointRouteTableDetailOptions) subCommander.getObjects().get(0));
                break;

            case createEndpointRouteTable:
                requestUri = "/vpc/v2/createEndpointRouteTable";
                commandOption = ((CreateEndpointRouteTableOptions) subCommander.getObjects().get(0));
                break;

            case deleteEndpointRouteTable:
                requestUri = "/vpc/v2/deleteEndpointRouteTable";
                commandOption = ((DeleteEndpointRouteTableOptions) subCommander.getObjects().get(0));
                break;

            case setEndpointRouteTableDescription:
                requestUri = "/vpc/v2/setEndpointRouteTableDescription";
                commandOption = ((SetEndpointRouteTableDescriptionOptions) subCommander.getObjects().get(0));
                break;

            case addEndpointRouteTableAssociation:
                requestUri = "/vpc/v2/addEndpointRouteTableAssociation";
                commandOption = ((AddEndpointRouteTableAssociationOptions) subCommander.getObjects().get(0));
                break;

            case removeEndpointRouteTableAssociation:
                requestUri = "/vpc/v2/removeEndpointRouteTableAssociation";
                commandOption = ((RemoveEndpointRouteTableAssociationOptions) subCommander.getObjects().get(0));
                break;

            case addEndpointRouteTableRoute:
                requestUri = "/vpc/v2/addEndpointRouteTableRoute";
                commandOption = ((AddEndpointRouteTableRouteOptions) subCommander.getObjects().get(0));
                break;

            case removeEndpointRouteTableRoute:
                requestUri = "/vpc/v2/removeEndpointRouteTableRoute";
                commandOption = ((RemoveEndpointRouteTableRouteOptions) subCommander.getObjects().get(0));
                break;

            case getEndpointRouteTablePropagationList:
                requestUri = "/vpc/v2/getEndpointRouteTablePropagationList";
                commandOption = ((GetEndpointRouteTablePropagationListOptions) subCommander.getObjects().get(0));
                break;

            case addEndpointRouteTablePropagation:
                requestUri = "/vpc/v2/addEndpointRouteTablePropagation";
                commandOption = ((AddEndpointRouteTablePropagationOptions) subCommander.getObjects().get(0));
                break;

            case removeEndpointRouteTablePropagation:
                requestUri = "/vpc/v2/removeEndpointRouteTablePropagation";
                commandOption = ((RemoveEndpointRouteTablePropagationOptions) subCommander.getObjects().get(0));
                break;

            // The service function chain commands are the only group with a change-configuration
            // command. It is a separate path from the description setter, so each of the two
            // updates only its own part.
            case getServiceFunctionChainList:
                requestUri = "/vpc/v2/getServiceFunctionChainList";
                commandOption = ((GetServiceFunctionChainListOptions) subCommander.getObjects().get(0));
                break;

            case getServiceFunctionChainDetail:
                requestUri = "/vpc/v2/getServiceFunctionChainDetail";
                commandOption = ((GetServiceFunctionChainDetailOptions) subCommander.getObjects().get(0));
                break;

            case createServiceFunctionChain:
                requestUri = "/vpc/v2/createServiceFunctionChain";
                commandOption = ((CreateServiceFunctionChainOptions) subCommander.getObjects().get(0));
                break;

            case changeServiceFunctionChainConfiguration:
                requestUri = "/vpc/v2/changeServiceFunctionChainConfiguration";
                commandOption = ((ChangeServiceFunctionChainConfigurationOptions) subCommander.getObjects().get(0));
                break;

            case deleteServiceFunctionChain:
                requestUri = "/vpc/v2/deleteServiceFunctionChain";
                commandOption = ((DeleteServiceFunctionChainOptions) subCommander.getObjects().get(0));
                break;

            case setServiceFunctionChainDescription:
                requestUri = "/vpc/v2/setServiceFunctionChainDescription";
                commandOption = ((SetServiceFunctionChainDescriptionOptions) subCommander.getObjects().get(0));
                break;

            // Any VpcCommand constant without a case above arrives here with requestUri and
            // commandOption still null. The method then returns without sending a request or
            // reporting an error.
            default:
                break;
        }

        // Each case sets requestUri and commandOption together, so a non-null path means
        // commandOption is set as well. The dereference on the next line depends on that.
        if (null != requestUri) {
            // The global options are reached through the options object's nested command options.
            // A null getCommandOptions() result from any options class would throw
            // NullPointerException here.
            GlobalOptions globalOptions = commandOption.getCommandOptions().getGlobalOptions();
            String profile = globalOptions.getProfile();

            // The debug flag is read from GlobalOptionUtil and not from globalOptions, so it
            // reflects whatever that utility holds when execute runs.
            boolean isDebug = GlobalOptionUtil.getIsDebug();

            // With no profile given, the literal name DEFAULT is used. For example, getVpcList run
            // without a profile builds its request for DEFAULT, while one run with profile dev
            // builds it for dev.
            if (profile == null) {
                profile = "DEFAULT";
            }
            // A request object is built on each call from the profile and the debug flag.
            // CliCallUtil.call then receives it together with the global options, the chosen path
            // and the options object, and anything it throws propagates out of execute.
            CliCallUtil.call(globalOptions, CommandUtil.getNcloudNewApiRequest(profile, isDebug), requestUri, commandOption);
        }

    }

}
