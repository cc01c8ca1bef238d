package com.google.firebase.eventflow;

public final class EventFlowProtoInternalDescriptors {
  public static com.google.protobuf.Descriptors.FileDescriptor descriptor;
  static {
    String[] descriptorData = {
      "\n%firebase/eventflow/proto/common.proto\u0012\u0012firebase.eventflow\u001a/firebase/eventflow/proto/v1beta2/delivery.proto" +
        "\u001a\u001egoogle/events/v1/trigger.proto\0326google/internal/cloud/" +
        
        "eventflow/v1beta2/delivery.proto\u001a\u0019google/protobuf/any.pr" +
        "oto\u001a\u001bgoogle/protobuf/empty.proto\u001a" +
        
        "\u001cgoogle/protobuf/struct.proto\u001a\u001fgoogle/protobuf/timestam" +
        "p.proto\"A\n\u0007Trigger\u0012\u0012\n\nevent_type\u0018\u0001 \u0001(\t" +
        "\u0012\u0010\n\bresource\u0018\u0002 \u0001(\t\u0012\u0010\n\u0004path\u0018\u0003 \u0001" +
        "(\tB\u0002\u0018\u0001\"\u009a\u0003\n\u0004Flow\u0012\f\n\u0004name\u0018\u0001 \u0001" +
        "(\t\u0012,\n\u0007trigger\u0018\u0002 \u0001(\u000b2\u001b.firebase.e" +
        "ventflow.Trigger\u00125\n\revent_trigger\u0018\u0007 \u0001(\u000b" +
        "2\u001e.google.events.v1.EventTrigger\u0012\u001a\n\fpubsub_topic\u0018" +
        "\u0003 \u0001(\tB\u0002\u0018\u0001H\0\u0012\u0017\n\u000fevent_processor\u0018\u0004 " +
        "\u0001(\t\u0012&\n\bmetadata\u0018\u0005 \u0001(\u000b2\u0014.google." +
        "protobuf.Any\u00127\n\ntransports\u0018\u0006 \u0001(\u000b2#." +
        "firebase.eventflow.Flow.Transports\u001a|\n" +
        
        "\nTransports\u0012\u0014\n\fpubsub_topic\u0018\u0001 \u0001(\t\u0012R\n\u0018ev" +
        "entflow_delivery_token\u0018\u0003 \u0001(\u000b20.google." +
        
        "eventflow.delivery.v1beta2.DeliveryTokenJ\u0004" +
        
        "\b\u0002\u0010\u0003B\u000b\n\ttransport\"A\n\tProcessor\u0012\f\n\u0004name" +
        
        "\u0018\u0001 \u0001(\t\u0012\u0014\n\fdisplay_name\u0018\u0002 \u0001(\t\u0012\u0010\n\bid" +
        "entity\u0018\u0003 \u0001(\t\"\u00ba\u0003\n\u0005Event\u0012\u0010\n\bevent_id" +
        "\u0018\u0001 \u0001(\t\u0012-\n\ttimestamp\u0018\u000b \u0001(\u000b2\u001a." +
        "google.protobuf.Timestamp\u0012\u0012\n\nevent_type\u0018\u0002" +
        " \u0001(\t\u0012\u0010\n\bresource\u0018\u0003 \u0001(\t\u00125\n\u0006params\u0018\u0005 \u0003" +
        "(\u000b2%.firebase.eventflow.Event.ParamsEntr" +
        
        "y\u0012/\n\rnot_supported\u0018\u0006 \u0001(\u000b2\u0016.google.p" +
        
        "rotobuf.EmptyH\0\u00121\n\u000funauthenticated\u0018\b \u0001(\u000b2\u0016" +
        
        ".google.protobuf.EmptyH\0\u0012/\n\bend_user\u0018\t \u0001(\u000b2\u001b.fi" +
        
        "rebase.eventflow.EndUserH\0\u0012\u0019\n\u000fservice_acco" +
        
        "unt\u0018\n \u0001(\tH\0\u0012\"\n\u0004data\u0018\u0007 \u0001(\u000b2\u0014.goo" +
        "gle.protobuf.Any\u001a-\n" +
        "\u000bParamsEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n" +
        
        "\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001B\u0010\n\u000eauthentication\"K\n\u0007EndU" +
        
        "ser\u0012\'\n\u0006claims\u0018\u0001 \u0001(\u000b2\u0017.google.pro" +
        
        "tobuf.Struct\u0012\u0017\n\u000fservice_account\u0018\u0002 \u0001(\tBO" +
        
        "\n\u001dcom.google.firebase.eventflowB\u000eEventF" +
        
        "lowProtoP\u0001\u00a2\u0002\u0003FIR\u00f2\u0002\u0015OPEN_TO_OPAQUE_HYBRIDb\u0006proto3" 
    };
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
        descriptorData,
        EventFlowProtoInternalDescriptors.class,
        new String[] { 
          "com.google.firebase.eventflow.v1beta2.DeliveryProtoInternalDescriptors", 
          "com.google.events.v1.EventsTriggerProtoInternalDescriptors", 
          "com.google.eventflow.delivery.v1beta2.DeliveryProtoInternalDescriptors", 
          "com.google.protobuf.AnyProtoInternalDescriptors", 
          "com.google.protobuf.EmptyProtoInternalDescriptors", 
          "com.google.protobuf.StructProtoInternalDescriptors", 
          "com.google.protobuf.TimestampProtoInternalDescriptors", 
        },
        new String[] { 
          "firebase/eventflow/proto/v1beta2/delivery.proto", 
          "google/events/v1/trigger.proto", 
          "google/internal/cloud/eventflow/v1beta2/delivery.proto", 
          "google/protobuf/any.proto", 
          "google/protobuf/empty.proto", 
          "google/protobuf/struct.proto", 
          "google/protobuf/timestamp.proto" 
        });
  }
}
