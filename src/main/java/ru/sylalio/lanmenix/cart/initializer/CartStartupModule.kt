/*
 * Declares the module value as a list of object definitions built inside the block given to d_2.b.
 * Each definition pairs a key class with a lambda that obtains its constructor arguments through e
 * and calls a constructor. Definitions built with factoryKind are wrapped by st.a_2, while those
 * built with singletonKind are wrapped by h_2 and get an extra step guarded by e(). Many
 * singletons declared here feed factories declared here, for example p_2 into o_2, s10.b_2 into
 * p10.b0_2 and d80.a_2 into several others.
 */
package ru.sylalio.lanmenix.cart.initializer

import a20.r_2

import d20.j_2

import du.d_2

import f20.s_2
import f20.t_2
import f20.u_2

import f80.i_2

import g00.e_2

import g20.k_2
import g20.l_2

import j10.r2_2

import k00.f_2

import k20.n_2
import k20.o_2
import k20.p_2
import k20.q_2

import n20.m_2

import p20.c0_2

import r20.a0_2
import r20.b0_2

import ru.sylalio.lanmenix.core.data.catalogue.GetPersonalDiscountUseCase
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.RepoDeliveryIntervals
import ru.sylalio.lanmenix.di.StartupModule

import st.h_2

import u20.x_2
import u20.y_2

import ut.a_2

import y10.g_2

/**
 * Implements StartupModule by exposing one value, module, and keeps no other state.
 */
class CartStartupModule : StartupModule {

  /**
   * An initialized property, so d_2.b runs once per CartStartupModule instance, when that instance
   * is constructed. The unqualified e, f and i calls inside the block, and the this passed to
   * qt.e_2, are resolved in the block's context.
   */
  override val module: a_2 = d_2.b {
    // Every definition below passes scopeRegistry.a() as the first argument to qt.b_2, so a new
    // definition should do the same.
    val scopeRegistry = zt.d_2.e
    // Kind passed by the blocks that go through st.a_2; none of those blocks call i.
    val factoryKind = qt.d_2.Factory
    // Kind passed by the blocks that go through h_2; only those blocks check e() and may call i.
    val singletonKind = qt.d_2.Singleton

    // Every factory-kind block follows this shape. qt.b_2 takes the scope, the key class, a null
    // third argument, the building lambda, the kind and an empty list. st.a_2 wraps the result,
    // and also then handles the wrapper.
    st.a_2(
      qt.b_2<e_2>(
        scopeRegistry.a(),
        e_2::class,
        null,
        {
          // The definition is keyed by e_2, but the lambda constructs h00.a_2 and resolves
          // nothing.
          h00.a_2()
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      // Every block calls f on the wrapper before qt.e_2(this, it), so a new block should keep
      // that order.
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<q00.c_2>(
        scopeRegistry.a(),
        q00.c_2::class,
        null,
        {
          // Each argument is requested with a null second and third argument to e, and they are
          // passed in constructor order: n60, b90, vv, vg0.
          q00.c_2(
            e(n60.a_2::class, null, null),
            e(b90.a_2::class, null, null),
            e(vv.d_2::class, null, null),
            e(vg0.e_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<s00.a_2>(
        scopeRegistry.a(),
        s00.a_2::class,
        null,
        {
          // The locals are resolved n60 first, then b90, but the constructor below takes b90A
          // first and n60A second. The order of the e calls does not fix the argument order.
          val n60A: n60.a_2 = e(n60.a_2::class, null, null)
          val b90A: b90.a_2 = e(b90.a_2::class, null, null)
          s00.a_2(
            b90A,
            n60A
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<p00.b_2>(
        scopeRegistry.a(),
        p00.b_2::class,
        null,
        {
          // Combines n60.a_2 with RepoCatalogue, which is also requested by k00.a_2, l00.b_2 and
          // f_2.
          p00.b_2(
            e(n60.a_2::class, null, null),
            e(RepoCatalogue::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    // Only this definition and o_2 read a caller-supplied value directly. Here params.b(0) is read
    // as jp0.c_2, so whoever requests k00.a_2 must place a jp0.c_2 at index 0. The other 21
    // constructor arguments are resolved without parameters.
    st.a_2(
      qt.b_2<k00.a_2>(
        scopeRegistry.a(),
        k00.a_2::class,
        null,
        { params ->
          val argument: jp0.c_2 = params.b(0)
          val v90D: v90.d_2 = e(v90.d_2::class, null, null)
          val n60A: n60.a_2 = e(n60.a_2::class, null, null)
          val catalogue: RepoCatalogue = e(RepoCatalogue::class, null, null)
          val b90A: b90.a_2 = e(b90.a_2::class, null, null)
          val o70A: o70.a_2 = e(o70.a_2::class, null, null)
          val i70M: i70.m_2 = e(i70.m_2::class, null, null)
          val i70G: i70.g_2 = e(i70.g_2::class, null, null)
          val aa0E: aa0.e_2 = e(aa0.e_2::class, null, null)
          val op0A: op0.a_2 = e(op0.a_2::class, null, null)
          val vg0E: vg0.e_2 = e(vg0.e_2::class, null, null)
          val q60A: q60.a_2 = e(q60.a_2::class, null, null)
          val aa0H: aa0.h_2 = e(aa0.h_2::class, null, null)
          val xqC: xq.c_2 = e(xq.c_2::class, null, null)
          val intervals: RepoDeliveryIntervals = e(RepoDeliveryIntervals::class, null, null)
          val u60A: u60.a_2 = e(u60.a_2::class, null, null)
          val l90C: l90.c_2 = e(l90.c_2::class, null, null)
          val pq0D: pq0.d_2 = e(pq0.d_2::class, null, null)
          val vvD: vv.d_2 = e(vv.d_2::class, null, null)
          val ar0A: ar0.a_2 = e(ar0.a_2::class, null, null)
          val personalDiscount: GetPersonalDiscountUseCase = e(GetPersonalDiscountUseCase::class, null, null)
          val v00A: v00.a_2 = e(v00.a_2::class, null, null)
          // The argument order differs from the resolution order above. After l90C the constructor
          // takes personalDiscount, then v00A, and only then pq0D, vvD and ar0A, even though pq0D
          // was resolved before all of them. v00A comes from the singleton definition for v00.a_2
          // declared below.
          k00.a_2(
            argument,
            v90D,
            n60A,
            catalogue,
            b90A,
            o70A,
            i70M,
            i70G,
            aa0E,
            op0A,
            vg0E,
            q60A,
            aa0H,
            xqC,
            intervals,
            u60A,
            l90C,
            personalDiscount,
            v00A,
            pq0D,
            vvD,
            ar0A,
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<l00.b_2>(
        scopeRegistry.a(),
        l00.b_2::class,
        null,
        {
          // Takes nine resolved arguments. Several of them, such as RepoCatalogue, n60.a_2,
          // vg0.e_2 and vv.d_2, are the same types requested by k00.a_2.
          l00.b_2(
            e(RepoCatalogue::class, null, null),
            e(n60.a_2::class, null, null),
            e(o70.a_2::class, null, null),
            e(v90.d_2::class, null, null),
            e(i70.m_2::class, null, null),
            e(vg0.e_2::class, null, null),
            e(g60.a_2::class, null, null),
            e(vv.d_2::class, null, null),
            e(aa0.e_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<o00.b_2>(
        scopeRegistry.a(),
        o00.b_2::class,
        null,
        {
          // Built with no arguments.
          o00.b_2()
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<k00.e_2>(
        scopeRegistry.a(),
        k00.e_2::class,
        null,
        {
          // Uses three of the types also requested by k00.a_2: aa0.e_2, op0.a_2 and vg0.e_2.
          k00.e_2(
            e(aa0.e_2::class, null, null),
            e(op0.a_2::class, null, null),
            e(vg0.e_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<f_2>(
        scopeRegistry.a(),
        f_2::class,
        null,
        {
          // f_2 here is the imported k00.f_2, not a member of this class.
          f_2(
            e(aa0.e_2::class, null, null),
            e(RepoCatalogue::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    // Singletons marked for eager creation are queued as soon as they are indexed.
    h_2(
      qt.b_2<v00.a_2>(
        scopeRegistry.a(),
        v00.a_2::class,
        null,
        {
          // Singleton built from vg0.e_2 and b90.a_2. The k00.a_2 factory above requests it as its
          // v00A argument.
          v00.a_2(
            e(vg0.e_2::class, null, null),
            e(b90.a_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      // qt.e_2 runs after this check whether e() is true or false. Only the call to i depends on
      // it.
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<p_2>(
        scopeRegistry.a(),
        p_2::class,
        null,
        {
          // This singleton is the imported k20.p_2. The o_2 factory below requests it.
          p_2(
            e(d80.c_2::class, null, null),
            e(f80.b_2::class, null, null),
            e(vg0.e_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<q_2>(
        scopeRegistry.a(),
        q_2::class,
        null,
        {
          // Here i_2 is the imported f80.i_2 and q_2 is k20.q_2. The n_2 definition requests this
          // q_2.
          q_2(
            e(f80.b_2::class, null, null),
            e(i_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    // Reads a String from params index 0 with params.b<String>(0) and pairs it with the p_2
    // singleton. A direct request for o_2 must therefore supply that string.
    st.a_2(
      qt.b_2<o_2>(
        scopeRegistry.a(),
        o_2::class,
        null,
        { params ->
          o_2(params.b<String>(0), e(p_2::class, null, null))
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    // The lambda { params } passed to e forwards this definition's own params to o_2. A caller
    // requesting n_2 must therefore supply the String that o_2 reads at index 0, even though n_2
    // reads nothing from params itself.
    st.a_2(
      qt.b_2<n_2>(
        scopeRegistry.a(),
        n_2::class,
        null,
        { params ->
          n_2(
            e(o_2::class, null, { params }),
            e(q_2::class, null, null),
            e(vv.d_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<a20.a_2>(
        scopeRegistry.a(),
        a20.a_2::class,
        null,
        {
          // The r_2 definition just below requests this a20.a_2.
          a20.a_2(
            e(i_2::class, null, null),
            e(f80.b_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<r_2>(
        scopeRegistry.a(),
        r_2::class,
        null,
        {
          // The definition is keyed by the imported a20.r_2, but the lambda constructs a20.s_2
          // from the a20.a_2 above and vv.d_2.
          a20.s_2(
            e(a20.a_2::class, null, null),
            e(vv.d_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<t20.a_2>(
        scopeRegistry.a(),
        t20.a_2::class,
        null,
        {
          // Built from d80.c_2 and f80.b_2. The r2_2 definition requests it as t20A.
          t20.a_2(
            e(d80.c_2::class, null, null),
            e(f80.b_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    // r2_2 is the imported j10.r2_2. Its lambda resolves 18 dependencies into locals and then
    // calls the constructor with them in a different order.
    st.a_2(
      qt.b_2<r2_2>(
        scopeRegistry.a(),
        r2_2::class,
        null,
        {
          val f80B: f80.b_2 = e(f80.b_2::class, null, null)
          val f80I: i_2 = e(i_2::class, null, null)
          val t20A: t20.a_2 = e(t20.a_2::class, null, null)
          val vg0E: vg0.e_2 = e(vg0.e_2::class, null, null)
          val p20D: p20.d_2 = e(p20.d_2::class, null, null)
          val n60A: n60.a_2 = e(n60.a_2::class, null, null)
          val y10G: g_2 = e(g_2::class, null, null)
          val v90D: v90.d_2 = e(v90.d_2::class, null, null)
          val g60A: g60.a_2 = e(g60.a_2::class, null, null)
          val z80A: z80.a_2 = e(z80.a_2::class, null, null)
          val t10A: t10.a_2 = e(t10.a_2::class, null, null)
          val b90A: b90.a_2 = e(b90.a_2::class, null, null)
          val j10A: j10.a_2 = e(j10.a_2::class, null, null)
          val n01C: n01.c_2 = e(n01.c_2::class, null, null)
          val pq0D: pq0.d_2 = e(pq0.d_2::class, null, null)
          // getSimpleName of the nested class jz0.c_2.a_2 is "a_2", so this lookup uses
          // yt.b_2.b("a_2") as its qualifier. The lookup two lines down uses yt.b_2.b("b_2"). Both
          // lookups request jz0.a_2, but each carries a different qualifier. Renaming either
          // nested class changes the string given to yt.b_2.b.
          val simpleName = jz0.c_2.a_2::class.java.simpleName
          val firstQualifier = yt.b_2.b(simpleName)
          val jz0First: jz0.a_2 = e(jz0.a_2::class, firstQualifier, null)
          val secondSimpleName = jz0.c_2.b_2::class.java.simpleName
          val secondQualifier = yt.b_2.b(secondSimpleName)
          val jz0Second: jz0.a_2 = e(jz0.a_2::class, secondQualifier, null)
          val pq0A: pq0.a_2 = e(pq0.a_2::class, null, null)
          // The constructor takes p20D before n60A and vg0E, although vg0E was resolved first.
          // jz0First must precede jz0Second, because swapping them changes which qualified jz0.a_2
          // each parameter receives.
          r2_2(
            f80B,
            f80I,
            t20A,
            p20D,
            n60A,
            vg0E,
            y10G,
            v90D,
            g60A,
            z80A,
            t10A,
            b90A,
            j10A,
            n01C,
            pq0D,
            jz0First,
            jz0Second,
            pq0A,
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<c0_2>(
        scopeRegistry.a(),
        c0_2::class,
        null,
        {
          // The definition is keyed by the imported p20.c0_2 but constructs p20.b0_2. It uses the
          // p20.a_2 and p20.b_2 singletons declared further down.
          p20.b0_2(
            e(f80.b_2::class, null, null),
            e(p20.a_2::class, null, null),
            e(p20.b_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<n20.a_2>(
        scopeRegistry.a(),
        n20.a_2::class,
        null,
        {
          // Singleton that the m_2 definition, built as n20.g_2, requests as its third argument.
          n20.a_2(
            e(d80.b_2::class, null, null),
            e(f80.b_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<u20.a_2>(
        scopeRegistry.a(),
        u20.a_2::class,
        null,
        {
          // Singleton with four dependencies. The y_2 definition requests it together with
          // u20.r_2.
          u20.a_2(
            e(d80.c_2::class, null, null),
            e(vg0.e_2::class, null, null),
            e(f80.b_2::class, null, null),
            e(d80.a_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<u20.r_2>(
        scopeRegistry.a(),
        u20.r_2::class,
        null,
        {
          // The definition is keyed by u20.r_2, but the lambda constructs u20.s_2 from d80.c_2
          // alone.
          u20.s_2(
            e(d80.c_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<y_2>(
        scopeRegistry.a(),
        y_2::class,
        null,
        {
          // The definition is keyed by the imported u20.y_2 and built as u20.x_2. It combines the
          // two u20 singletons above with f80.b_2.
          x_2(
            e(u20.a_2::class, null, null),
            e(u20.r_2::class, null, null),
            e(f80.b_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<i20.n_2>(
        scopeRegistry.a(),
        i20.n_2::class,
        null,
        {
          // Singleton that the i20.u_2 definition, built as i20.s_2, requests.
          i20.n_2(
            e(d80.c_2::class, null, null),
            e(f80.b_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<t_2>(
        scopeRegistry.a(),
        t_2::class,
        null,
        {
          // Singleton f20.t_2, which the s_2 definition requests as its third argument.
          t_2(
            e(d80.c_2::class, null, null),
            e(f80.b_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<u_2>(
        scopeRegistry.a(),
        u_2::class,
        null,
        {
          // Singleton f20.u_2, which the s_2 definition requests as its second argument.
          u_2(
            e(d80.c_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<s_2>(
        scopeRegistry.a(),
        s_2::class,
        null,
        {
          // f20.n_2 is written in full because the bare n_2 in this file refers to the imported
          // k20.n_2.
          f20.n_2(
            e(f80.b_2::class, null, null),
            e(u_2::class, null, null),
            e(t_2::class, null, null),
            e(d80.a_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<k_2>(
        scopeRegistry.a(),
        k_2::class,
        null,
        {
          // The definition is keyed by g20.k_2 and built as the imported g20.l_2.
          l_2(
            e(f80.b_2::class, null, null),
            e(z80.a_2::class, null, null),
            e(g60.a_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<m_2>(
        scopeRegistry.a(),
        m_2::class,
        null,
        {
          // n20.g_2 is written in full because the bare g_2 in this file refers to the imported
          // y10.g_2. The definition is keyed by n20.m_2.
          n20.g_2(
            e(f80.b_2::class, null, null),
            e(z80.d_2::class, null, null),
            e(n20.a_2::class, null, null),
            e(z80.f_2::class, null, null),
            e(g60.a_2::class, null, null),
            e(d80.a_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<j_2>(
        scopeRegistry.a(),
        j_2::class,
        null,
        {
          // d20.i_2 is written in full because the bare i_2 in this file refers to the imported
          // f80.i_2.
          d20.i_2(
            e(f80.b_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<b0_2>(
        scopeRegistry.a(),
        b0_2::class,
        null,
        {
          // The definition is keyed by r20.b0_2 and built as r20.a0_2. It is distinct from
          // p10.b0_2 and p20.b0_2 elsewhere in this block.
          a0_2(
            e(f80.b_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<p10.b0_2>(
        scopeRegistry.a(),
        p10.b0_2::class,
        null,
        {
          // The locals are resolved s10B, f80B, s10A, d80A, but the constructor takes s10A second
          // and f80B third. s10B comes from the s10.b_2 singleton, and s10A comes from the s10.a_2
          // definition below.
          val s10B: s10.b_2 = e(s10.b_2::class, null, null)
          val f80B: f80.b_2 = e(f80.b_2::class, null, null)
          val s10A: s10.a_2 = e(s10.a_2::class, null, null)
          val d80A: d80.a_2 = e(d80.a_2::class, null, null)
          p10.b0_2(
            s10B,
            s10A,
            f80B,
            d80A,
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<ru.sylalio.lanmenix.cart_new.components.payment.list.b_2>(
        scopeRegistry.a(),
        ru.sylalio.lanmenix.cart_new.components.payment.list.b_2::class,
        null,
        {
          // This class is written fully qualified, and it shares the s10.b_2 singleton with
          // p10.b0_2.
          ru.sylalio.lanmenix.cart_new.components.payment.list.b_2(
            e(s10.b_2::class, null, null),
            e(f80.b_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<i20.u_2>(
        scopeRegistry.a(),
        i20.u_2::class,
        null,
        {
          // The definition is keyed by i20.u_2, but the lambda constructs i20.s_2 around the
          // i20.n_2 singleton.
          i20.s_2(
            e(f80.b_2::class, null, null),
            e(i20.n_2::class, null, null),
            e(d80.a_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<p20.a_2>(
        scopeRegistry.a(),
        p20.a_2::class,
        null,
        {
          // Singleton passed as the second argument to p20.b0_2 in the c0_2 definition.
          p20.a_2(
            e(d80.c_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<p20.b_2>(
        scopeRegistry.a(),
        p20.b_2::class,
        null,
        {
          // Singleton passed as the third argument to p20.b0_2 in the c0_2 definition.
          p20.b_2(
            e(d80.c_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<p20.d_2>(
        scopeRegistry.a(),
        p20.d_2::class,
        null,
        {
          // The r2_2 definition requests this p20.d_2 as p20D.
          p20.d_2(
            e(b90.a_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<p20.c_2>(
        scopeRegistry.a(),
        p20.c_2::class,
        null,
        {
          // Built the same way as p20.d_2, from b90.a_2 alone.
          p20.c_2(
            e(b90.a_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<u20.a_2>(
        scopeRegistry.a(),
        u20.a_2::class,
        null,
        {
          u20.a_2(
            e(d80.c_2::class, null, null),
            e(vg0.e_2::class, null, null),
            e(f80.b_2::class, null, null),
            e(d80.a_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<u20.r_2>(
        scopeRegistry.a(),
        u20.r_2::class,
        null,
        {
          u20.s_2(
            e(d80.c_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<i20.n_2>(
        scopeRegistry.a(),
        i20.n_2::class,
        null,
        {
          i20.n_2(
            e(d80.c_2::class, null, null),
            e(f80.b_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<s10.a_2>(
        scopeRegistry.a(),
        s10.a_2::class,
        null,
        {
          // The p10.b0_2 definition requests this s10.a_2 as s10A.
          s10.a_2(
            e(f80.b_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<s10.b_2>(
        scopeRegistry.a(),
        s10.b_2::class,
        null,
        {
          // The locals are resolved f80B, vg0E, gz0A, but the constructor takes gz0A second and
          // vg0E last.
          val f80B: f80.b_2 = e(f80.b_2::class, null, null)
          val vg0E: vg0.e_2 = e(vg0.e_2::class, null, null)
          val gz0A: gz0.a_2 = e(gz0.a_2::class, null, null)
          s10.b_2(
            f80B,
            gz0A,
            vg0E,
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<ru.sylalio.lanmenix.cart_new.components.installment.c_2>(
        scopeRegistry.a(),
        ru.sylalio.lanmenix.cart_new.components.installment.c_2::class,
        null,
        {
          // This class is written fully qualified and takes only f80.b_2.
          ru.sylalio.lanmenix.cart_new.components.installment.c_2(
            e(f80.b_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<b20.k_2>(
        scopeRegistry.a(),
        b20.k_2::class,
        null,
        {
          // Singleton that the b20.h_2 definition below requests as its second argument.
          b20.k_2(
            e(d80.c_2::class, null, null),
            e(vg0.e_2::class, null, null),
            e(f80.b_2::class, null, null),
          )
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<b20.h_2>(
        scopeRegistry.a(),
        b20.h_2::class,
        null,
        {
          b20.h_2(
            e(f80.b_2::class, null, null),
            e(b20.k_2::class, null, null),
            e(d80.a_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<g_2>(
        scopeRegistry.a(),
        g_2::class,
        null,
        {
          // This g_2 is the imported y10.g_2, which the r2_2 definition requests as y10G.
          g_2(
            e(vg0.e_2::class, null, null),
            e(vn0.c_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<t10.a_2>(
        scopeRegistry.a(),
        t10.a_2::class,
        null,
        {
          // The r2_2 definition requests this t10.a_2 as t10A.
          t10.a_2(
            e(vv.d_2::class, null, null),
            e(b90.a_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }

    h_2(
      qt.b_2<d80.a_2>(
        scopeRegistry.a(),
        d80.a_2::class,
        null,
        {
          // Singleton built with no arguments. The u20.a_2, s_2, m_2, i20.u_2, p10.b0_2, b20.h_2
          // and j10.a_2 definitions all request it.
          d80.a_2()
        },
        singletonKind,
        emptyList(),
      )
    ).also {
      f(it)
      if (e()) {
        i(it)
      }
      qt.e_2(this, it)
    }

    st.a_2(
      qt.b_2<j10.a_2>(
        scopeRegistry.a(),
        j10.a_2::class,
        null,
        {
          // Last definition in the block. The r2_2 definition requests it as j10A, and it also
          // takes f80.i_2 and the d80.a_2 singleton.
          j10.a_2(
            e(f80.b_2::class, null, null),
            e(i_2::class, null, null),
            e(d80.a_2::class, null, null),
          )
        },
        factoryKind,
        emptyList(),
      )
    ).also {
      f(it)
      qt.e_2(this, it)
    }
  }
}
