/*
 * Resolves a barrier position in a node graph. d links this run's node h as a reader of one edge
 * node of each referenced widget, picked by A1: type 0 uses e.h, 1 uses e.i, 2 uses f.h and 3 uses
 * f.i. It also makes the barrier widget's own two nodes on that axis readers of h. When an input
 * changes, a takes the minimum of the input values (types 0 and 2) or the maximum (types 1 and 3),
 * adds B1, and stores the result with h.d. e then writes h.g to the widget through r1 for types 0
 * and 1, and through s1 otherwise.
 */
package unnamed;

import java.util.Iterator;

public class BarrierRun extends fk1 {
    public BarrierRun(Uu widget) {
        super(widget);
    }

    @Override
    public void f() {
        this.c = null;
        this.h.c();
    }

    @Override
    public boolean m() {
        return false;
    }

    @Override
    public void e() {
        Uu constraintWidget = this.b;
        // e writes nothing unless the widget is an fc.
        if (constraintWidget instanceof fc) {
            int barrierType = ((fc) constraintWidget).A1();
            if (barrierType == 0 || barrierType == 1) {
                Uu constraintWidget2 = this.b;
                constraintWidget2.r1(this.h.g);
            } else {
                Uu constraintWidget3 = this.b;
                constraintWidget3.s1(this.h.g);
            }
        }
    }

    @Override
    public void a(iF dependency) {
        fc barrier = (fc) this.b;
        int barrierType = barrier.A1();
        Iterator it = this.h.l.iterator();
        // min starts at -1 as an unset marker, so the first value always replaces it. max starts
        // at 0. With no inputs, min stays -1 and max stays 0. For input values 10, 40 and 25, min
        // is 10 and max is 40.
        int max = 0;
        int min = -1;
        while (it.hasNext()) {
            kF dependencyNode = (kF) it.next();
            int value = dependencyNode.g;
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // With min 10, max 40 and B1 8, types 0 and 2 store 18, and types 1 and 3 store 48.
        if (barrierType == 0 || barrierType == 2) {
            this.h.d(min + barrier.B1());
        } else {
            this.h.d(max + barrier.B1());
        }
    }

    // Links the given node and this run's node in both directions.
    private void add(kF dependencyNode) {
        // This is the opposite direction to the loops in d. The node joins h.k and h joins the
        // node's l, so the barrier's own nodes read h rather than h reading them.
        this.h.k.add(dependencyNode);
        dependencyNode.l.add(this.h);
    }

    @Override
    public void d() {
        Uu constraintWidget = this.b;
        if (constraintWidget instanceof fc) {
            kF dependencyNode = this.h;
            dependencyNode.b = true;
            fc barrier2 = (fc) constraintWidget;
            int barrierType = barrier2.A1();
            boolean allowsGoneWidgets = barrier2.z1();
            if (barrierType == 0) {
                dependencyNode.e = kF.a.LEFT;
                for (int i = 0; i < barrier2.W0; i++) {
                    Uu constraintWidget2 = barrier2.V0[i];
                    // When z1 is false, a widget whose X() is 8 gets no edge, so its value never
                    // affects min or max in a.
                    if (allowsGoneWidgets || constraintWidget2.X() != 8) {
                        kF dependencyNode2 = constraintWidget2.e.h;
                        // The referenced node gets h in its k, and h gets the node in its l. a
                        // later reads that node's g as an input.
                        dependencyNode2.k.add(this.h);
                        this.h.l.add(dependencyNode2);
                    }
                }
                // Horizontal types (0 and 1) link the barrier's own e nodes. Vertical types link
                // its f nodes.
                add(this.b.e.h);
                add(this.b.e.i);
                return;
            }
            if (barrierType == 1) {
                dependencyNode.e = kF.a.RIGHT;
                for (int i = 0; i < barrier2.W0; i++) {
                    Uu constraintWidget3 = barrier2.V0[i];
                    if (allowsGoneWidgets || constraintWidget3.X() != 8) {
                        kF dependencyNode3 = constraintWidget3.e.i;
                        dependencyNode3.k.add(this.h);
                        this.h.l.add(dependencyNode3);
                    }
                }
                add(this.b.e.h);
                add(this.b.e.i);
                return;
            }
            if (barrierType == 2) {
                dependencyNode.e = kF.a.TOP;
                for (int i = 0; i < barrier2.W0; i++) {
                    Uu constraintWidget4 = barrier2.V0[i];
                    if (allowsGoneWidgets || constraintWidget4.X() != 8) {
                        kF dependencyNode4 = constraintWidget4.f.h;
                        dependencyNode4.k.add(this.h);
                        this.h.l.add(dependencyNode4);
                    }
                }
                add(this.b.f.h);
                add(this.b.f.i);
                return;
            }
            // A type outside 0 to 3 returns with h marked b = true but with no edges added.
            if (barrierType != 3) {
                return;
            }
            dependencyNode.e = kF.a.BOTTOM;
            for (int i = 0; i < barrier2.W0; i++) {
                Uu constraintWidget5 = barrier2.V0[i];
                if (allowsGoneWidgets || constraintWidget5.X() != 8) {
                    kF dependencyNode5 = constraintWidget5.f.i;
                    dependencyNode5.k.add(this.h);
                    this.h.l.add(dependencyNode5);
                }
            }
            add(this.b.f.h);
            add(this.b.f.i);
        }
    }
}
