/*
 * Binds ContentScalingNode to one fixed u9.e_2 controller and forwards three hooks to it. C2 hands
 * it s2() through H and then calls b(), E2 passes null to J, and D2 calls e(). Because the
 * controller is a u9.e_2, adjustConstraints checks its state's a() when the content size is
 * unspecified.
 */
package layoutnode;

import k2.t1_2;

public final class ControllerScalingNode extends ContentScalingNode {

    public ControllerScalingNode(u9.e_2 controller, d2.e_2 modifier, a3.i_2 alignment, float alpha, t1_2 colorFilter, boolean clip, String contentDescription, u9.i_2 sizeObserver) {
        super(modifier, alignment, alpha, colorFilter, clip, contentDescription, sizeObserver);
        this.controller = controller;
    }

    @Override
    public void C2() {
        u9.e_2 controller = this.getController();
        controller.H(this.s2());
        controller.b();
    }

    @Override
    public void E2() {
        this.getController().J(null);
    }

    @Override
    public void D2() {
        this.getController().e();
    }

    @Override
    public u9.e_2 getController() {
        return this.controller;
    }

    private final u9.e_2 controller;
}
