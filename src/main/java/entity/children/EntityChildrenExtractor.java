/*
 * Lets a graph walk obtain a node's children. Each node is cast to ClassDescriptor and passed to
 * EntityMapper.collectChildren, so a node of any other type throws ClassCastException.
 */
package entity.children;

import descriptors.ClassDescriptor;

import graph.Graph;

class EntityChildrenExtractor implements Graph.Children {
   public static final EntityChildrenExtractor INSTANCE = new EntityChildrenExtractor();

   public EntityChildrenExtractor() {
   }

   @Override
   public Iterable childrenOf(Object node) {
      return EntityMapper.collectChildren((ClassDescriptor) node);
   }
}
