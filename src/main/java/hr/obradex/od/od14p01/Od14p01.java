/*
 * Shows a progress window for a transfer run performed by an Od14p01_1 ProgressBean. main wraps
 * the bean with Spin.off, so its calls run away from the event thread while its property-change
 * notifications arrive back on it. Pressing Prijenos starts the bean. The window then follows the
 * bean's "records", "value", "inserted" and "greska" events to size and advance the progress bar,
 * show the result or error, and track whether a run is in progress. The working flag set by those
 * events decides whether Izlaz cancels the run or closes the window.
 */
package hr.obradex.od.od14p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Od14p01 extends MyJFrame implements PropertyChangeListener
{

  /**
   * Base name of the help document opened from helpDirectory by the help button.
   */
  String                         w_prghelp       = "Od14p01";
  String                         helpDirectory   = "";
  String                         databaseDirectory = "";
  String                         sNameOfPdf      = "";
  String                         acrobatpath     = "";
  String                         pdfDirectory    = "";
  String                         dbDriver        = "";
  String                         dbUrl           = "";
  String                         dbUser          = "";
  String                         dbPassword      = "";
  String                         dateFormat      = "";
  Connection                     con;
  Connection                     dbfcon;

  String                         p_poduzece       = "0";
  String                         p_nivo          = "0";
  String                         p_skladiste     = "0";
  String                         p_trgovina      = "0";
  String                         p_godina        = "0";
  String                         p_status        = "0";
  String                         p_operater      = "";
  String                         infilename      = null;

  JLabel                         poruka;
  String                         w_nazpart       = "";

  /**
   * Refers to this frame so the anonymous listeners can pass it to dialogs and dispatch events to
   * it.
   */
  Od14p01                        tf;

  final static Logger            logger          = Logger.getLogger("hr.obradex.od.od14p01");

  private JProgressBar           progressBar;
  private ProgressBean           progressBean;

  /**
   * True from the "records" event until "inserted" or "greska" arrives; Izlaz reads it to choose
   * between cancelling and closing.
   */
  boolean                        working         = false;
  /**
   * Kept as a field because propertyChange re-enables it after an error.
   */
  final JButton                  wobrada         = new JButton(Fun.Convert("Prijenos"));

  /**
   * Requires args to hold at least seven elements. progress is expected to be the Spin proxy built
   * in main, since propertyChange checks that it runs on the event thread.
   */
  public Od14p01(ProgressBean progress, String[] args)
  {
    super.setTitle("Prijenos doprinosa na virman");
    tf = this;
    progressBean = progress;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // The frame registers before any run can start, so it sees the first "records" event.
    progressBean.addPropertyChangeListener(this);

    try
    {
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      logger.throwing("Od14p01", "IniXml()", ep);
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(final WindowEvent e)
      {
        // Closing the window by any route, including Izlaz when idle, cancels the bean.
        progressBean.cancel();
      }
    });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    final JPanel textControlsPane = new JPanel();
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);

    wobrada.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        final String[] par =
          { "", "" };

        try
        {
          progressBar.setValue(0);

          // Disabling the button prevents a second start while a run is going; it is only enabled
          // again on a failed start or a "greska" event.
          wobrada.setEnabled(false);

          // The bean receives two empty strings as its parameters.
          progressBean.start(par);

        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          // A start that throws shows the message in a dialog and leaves the button usable for
          // another attempt.
          Fun.ErrDialog(tf, ex.getMessage());
          wobrada.setEnabled(true);
        }
      }
    });

    wcancel.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        if (working)
        {
          progressBean.cancel();
        }
        else
        {
          // Hiding the frame and sending WINDOW_CLOSING later on the event thread routes Izlaz
          // through the same window listener that cancels the bean.
          SwingUtilities.invokeLater(new Runnable()
          {
            @Override
            public void run()
            {
              tf.setVisible(false);
              tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
            }
          });

        }
      }
    });

    whelp.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(final ActionEvent event)
      {
        final String[] ppp =
          { helpDirectory + "/" + w_prghelp + ".pdf" };
        try
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });

    final JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);

    por.setPreferredSize(new Dimension(590, 20));

    // Names here must match the strings the components are added under below. Izlaz is centered at
    // the bottom, Prijenos sits 8 pixels to its left and help 8 pixels to its right, and the
    // progress bar fills the width above the message row.
    final String[] constraints =
      {
        "progressBar.top=form.top+20",
        "progressBar.left=form.left+20",
        "progressBar.right=form.right-20",
        "progressBar.bottom=por.top-10",
        "por.bottom=wcancel.top-4",
        "por.hcenter=form.hcenter",
        "wcancel.bottom=form.bottom-8",
        "wcancel.hcenter=form.hcenter",
        "wobrada.bottom=wcancel.bottom",
        "wobrada.top=wcancel.top",
        "wobrada.right=wcancel.left-8",
        "whelp.bottom=wcancel.bottom",
        "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+8",

      };
    final XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 100));

    textControlsPane.add("progressBar", progressBar);
    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp", whelp);

    setContentPane(textControlsPane);
    // The fixed frame size of 640 by 150 pixels takes the place of the panel's preferred size.
    setSize(640, 150);
    Fun.center(this);

  }

  @Override
  public void propertyChange(final PropertyChangeEvent evt)
  {
    Assert.isEDT();
    final String evname = evt.getPropertyName();
    if ("records".equals(evname))
    {
      // The record count arrives as a Long and is narrowed to int for the bar's maximum.
      final long rec = ((Long) evt.getNewValue()).longValue();
      progressBar.setMaximum((int) rec);
      working = true;
    }

    if ("value".equals(evname))
    {
      final long status = ((Long) evt.getNewValue()).longValue();
      progressBar.setValue((int) status);

    }

    if ("inserted".equals(evname))
    {
      // The vector carries, in order, a Long count of processed items, a Double total amount and
      // an Integer flag that triggers a message dialog when it is 0.
      final Vector dva   = (Vector) evt.getNewValue();
      final long   ins   = (Long) dva.get(0);
      final double iznos = (Double) dva.get(1);
      final int    jop   = (Integer) dva.get(2);

      progressBar.setValue((int) ins);
      poruka.setForeground(Color.green.darker());
      poruka.setText(Fun.Convert(Padez((int) ins) + " Ukupni iznos: " + RFormat.RFormat(iznos, 0, 18)));
      // The run is marked finished, but the Prijenos button stays disabled after a successful
      // transfer.
      working = false;
      if (jop == 0)
      {
        Fun.MsgDialog(this, "JOPPD  nije kreiran!");
      }
    }

    if ("greska".equals(evname))
    {
      // The error text is shown in red, and the button is enabled again so the transfer can be
      // retried.
      final String opis = ((String) evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working = false;
      wobrada.setEnabled(true);
    }
  }

  /**
   * Picks one of three message forms from the count's last digit. A last digit of 2 to 4 selects
   * the first form unless the count is 12 to 14. A last digit of 1 selects the second form unless
   * the count is 11. Everything else gets the third form. For example, 23 gives the first form, 13
   * the third, 21 the second, 11 the third and 0 the third.
   */
  public String Padez(final int sta)
  {
    String res = "";
    final int mod = sta % 10;
    if (((mod == 2) || (mod == 3) || (mod == 4)) && !((sta >= 12) && (sta <= 14)))
    {
      res = "Obra|ene " + sta + " stavke.";
    }
    else if (mod == 1 && sta != 11)
    {
      res = "Obra|ena " + sta + " stavka.";
    }
    else
    {
      res = "Obra|eno " + sta + " stavaka.";
    }
    return res;
  }

  public static void main(final String args[])
  {
    // The default evaluator must be set before Spin.off below so the proxy delivers listener
    // callbacks on the event thread.
    Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    Od14p01 ppf;
    ppf = null;
    try
    {
      final ProgressBean progressBean = new Od14p01_1(args);
      ppf = new Od14p01((ProgressBean) Spin.off(progressBean), args);
      ppf.setVisible(true);
    }
    catch (Exception ex)
    {
      logger.throwing("Od14p01", "main", ex);
      ex.printStackTrace();
      // If the constructor threw, ppf is still null and the error dialog is shown without a parent
      // frame.
      Fun.ErrDialog(ppf, ex.getMessage());
    }
  }
}
