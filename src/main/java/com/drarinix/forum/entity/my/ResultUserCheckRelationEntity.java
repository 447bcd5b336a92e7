package com.drarinix.forum.entity.my;

/**
 * The answer of a relation check between two users; named only as a type so far.
 */
public class ResultUserCheckRelationEntity {
}
