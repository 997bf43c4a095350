// Stand-in for Create's TrackGraph (not served): the network a train runs on; nothing here reads its nodes.
package com.simibubi.create.content.trains.graph;

public class TrackGraph {
}
