/*
 * Converts an external database reference between its domain form and the proto. The project is
 * identified either by an id or by a number. Forward picks the branch from project().type(), and
 * backward picks it from the proto's project oneof case. In each direction at most one branch
 * writes the project. The databaseId is copied directly both ways and does not depend on the
 * project branch.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.ExternalDatabaseRef;
import com.google.common.base.Converter;

abstract class AutoConverter_ExternalDatabaseRefConverter
    extends Converter<
        ExternalDatabaseRef, com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef> {
com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef.Builder newDoForwardBuilder(
      ExternalDatabaseRef from){
      return com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef.newBuilder();
    }

    void doForward_id(
        ExternalDatabaseRef from,
        com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef.Builder to){
      // Reads the id from the project; doForward calls this only when the project's type is ID.
      to.setId(from.project().id());
    }

    void doForward_number(
        ExternalDatabaseRef from,
        com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef.Builder to){
      to.setNumber(from.project().number());
    }

    void doForward_databaseId(
        ExternalDatabaseRef from,
        com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef.Builder to){
      to.setDatabaseId(from.databaseId());
    }

  @Override
  protected com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef doForward(
      ExternalDatabaseRef from) {
    com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef.Builder to =
        newDoForwardBuilder(from);
      // type() returns one value, so at most one of these branches runs; a project of type NUMBER
      // skips doForward_id and writes only the number.
      if (from.project().type() == ExternalDatabaseRef.Project.Type.ID){
        doForward_id(from, to);
      }
      if (from.project().type() == ExternalDatabaseRef.Project.Type.NUMBER){
        doForward_number(from, to);
      }
      doForward_databaseId(from, to);
      return to.build();
    }

  ExternalDatabaseRef.Builder newDoBackwardBuilder(
      com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef from){
      return ExternalDatabaseRef.builder();
    }

    void doBackward_id(
        com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef from,
        ExternalDatabaseRef.Builder to){
      to.project(ExternalDatabaseRef.Project.ofId(from.getId()));
    }

    void doBackward_number(
        com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef from,
        ExternalDatabaseRef.Builder to){
      to.project(ExternalDatabaseRef.Project.ofNumber(from.getNumber()));
    }

    void doBackward_databaseId(
        com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef from,
        ExternalDatabaseRef.Builder to){
      to.databaseId(from.getDatabaseId());
    }

  @Override
  protected ExternalDatabaseRef doBackward(
      com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef from) {
    ExternalDatabaseRef.Builder to = newDoBackwardBuilder(from);
      // The has-check and the oneof case must agree. Because the oneof holds one case at a time, a
      // proto whose case is NUMBER fails this first test and reaches only doBackward_number, which
      // builds the project with Project.ofNumber.
      if (from.hasId()
          && from.getProjectCase()
              == com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef.ProjectCase.ID){
        doBackward_id(from, to);
      }
      if (from.hasNumber()
          && from.getProjectCase()
              == com.google.cloud.datastore.core.rep.proto.ExternalDatabaseRef.ProjectCase
                  .NUMBER){
        doBackward_number(from, to);
      }
      // databaseId is copied whatever it holds, even when neither project branch ran and the
      // builder has no project set.
      doBackward_databaseId(from, to);
      return to.build();
    }
}
