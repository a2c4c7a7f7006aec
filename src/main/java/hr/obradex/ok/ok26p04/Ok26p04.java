/*
 * Builds a Swing window for entering a rate and running a ProgressBean, then mirrors the bean's
 * events into a progress bar, a monospaced listing and a status label. main creates an Ok26p04_1
 * from the program arguments and wraps it with Spin.off, so that start and cancel run away from
 * the event thread. propertyChange, asserted to run on that thread, handles the records, value,
 * list, updated and greska events. The working flag, set by records and cleared by updated or
 * greska, decides whether the Izlaz button cancels a run or closes the window.
 */
package hr.obradex.ok.ok26p04;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Obračun zaštite kapitala za godinu.
 */
@SuppressWarnings("all")
public class Ok26p04 extends MyJFrame implements PropertyChangeListener {

  String w_prghelp = "Ok26p04";
  String helpDirectory =  "";
  String databaseDirectory =  "";
  String sNameOfPdf     = "";
  String acrobatpath    = "";
  String pdfDirectory    = "";
  String dbDriver         = "";
  String dbUrl            = "";
  String dbUser           = "";
  String dbPassword       = "";
  String dateFormat       = "";
  String tprepPath        = "";
  Connection con;
  Connection dbfcon;

  String p_poduzece  = "0";
  String p_nivo      = "0";
  String p_skladiste = "0";
  String p_trgovina  = "0";
  String p_godina    = "0";
  String p_status    = "0";
  String p_operater  = "";

  JLabel poruka;
  /**
   * Self-reference so the anonymous listeners can pass the frame as the parent of an error dialog.
   */
  Ok26p04 tf;

  final static Logger logger = Logger.getLogger("hr.obradex.ok.ok26p04");

  JFormattedTextField w_stopak;
  JTextArea       w_opis;

  // Progress
  private JProgressBar progressBar;
  /**
   * The proxy passed in from main; all calls from this window go through it.
   */
  private ProgressBean progressBean;

  /**
   * True from the records event until an updated or greska event arrives.
   */
  boolean working = false;

  /**
   * Kept as a field so that propertyChange can re-enable it after an error.
   */
  final JButton wobrada = new JButton(
                           Fun.Convert("Obrada"));

  @SuppressWarnings("all")   
  public Ok26p04(ProgressBean progress, String[] args) {

    // args needs at least seven entries, and the year at index 4 also goes into the title.
    super.setTitle("Obračun zaštite kapitala za godinu "  + args[4]);

    tf   = this;

    progressBean = progress;

    p_poduzece    = args[0];
    p_nivo        = args[1];
    p_skladiste   = args[2];
    p_trgovina    = args[3];
    p_godina      = args[4];
    p_status      = args[5];
    p_operater    = args[6];

    // Registered before any start, so the first records event reaches this window.
    progressBean.addPropertyChangeListener(this);
    try {
      IniXml.IniXml();
    } catch(Exception ep) {
      logger.throwing("Ok26p04", "IniXml()", ep);
       ep.printStackTrace();
    }

    helpDirectory         = IniXml.opcije.get("helpDirectory","N/A");

    // Closing the window cancels any active run through the bean.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
           progressBean.cancel();
        }
    });

        DecimalFormat f_stopa = new DecimalFormat("#,##0.00");
        // Shows its value with the #,##0.00 pattern and starts at 0.00.
        w_stopak = new JFormattedTextField(f_stopa);
        w_stopak.setHorizontalAlignment(JTextField.RIGHT);
        w_stopak.setValue(new Double(0.0));

        JLabel l_stopak =       new JLabel("Stopa zaštite kapitala");

        JLabel l_opis =         new JLabel("Obračun zaštite kapitala za sredstva:");
        
        l_stopak.setLabelFor(w_stopak);

        w_stopak.setToolTipText("Stopa zaštite kapitala");
        
        w_stopak.setColumns(4);

        
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();
        // Six rows by fifty columns, read-only and wrapped; it only grows through list events.
        w_opis = new JTextArea(6, 50);
        l_opis.setLabelFor(w_opis);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true);
        w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
        w_opis.setText("");
        JScrollPane  opis_pane = new JScrollPane(w_opis);

        progressBar = new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        JButton wcancel = new JButton(
                           Fun.Convert("Izlaz"));
        JButton whelp = new JButton(
                           Fun.Convert("Pomoć"));
        

        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);
 
        // Sends the rate field's displayed text, formatted by its pattern, as par[0], while the
        // other slots keep their defaults. The button is disabled first and is re-enabled only by
        // an exception here or by a greska event. The listing is not cleared, so a second run
        // appends below the first.
        wobrada.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              String[] par = {"0","","","0"};
              try {
                poruka.setText("");
                par[0] = w_stopak.getText();
                Ok26p04.this.progressBar.setValue(0);
                Ok26p04.this.wobrada.setEnabled(false);
                progressBean.start(par);
              } catch(Exception ex) {
                  ex.printStackTrace();
                  Fun.ErrDialog(Ok26p04.this.tf,ex.getMessage());
                  Ok26p04.this.wobrada.setEnabled(true);
              }
            
          }
        });

        // While a run is active this cancels it; otherwise it hides and disposes the frame.
        wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if(working) {
              progressBean.cancel();
            } else {
              Ok26p04.this.setVisible(false);
              Ok26p04.this.dispose();
            }
          }
        });

        whelp.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    // The help path is built from helpDirectory, which is "N/A" when the setting
                    // is missing, and w_prghelp; failures are only printed.
                    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                    try {
                        Fun.run(ppp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
                    

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));

        // Each name refers to the component added under the same string below. The rate row sits
        // top-left, the listing stretches between l_opis and the progress bar, and the status
        // label and buttons are anchored to the bottom, with Obrada left and Pomoć right of the
        // centred Izlaz.
        String[] constraints = {
              "l_stopak.top=form.top+20"
            , "l_stopak.left=form.left+20"
            , "w_stopak.vcenter=l_stopak.vcenter"
            , "w_stopak.left=l_stopak.right+8"

            , "l_opis.top=l_stopak.bottom+12"
            , "l_opis.left=l_stopak.left"

            , "opis_pane.top=l_opis.bottom+4"
            , "opis_pane.left=l_opis.left"
            , "opis_pane.right=form.right-20"
            , "opis_pane.bottom=progressBar.top-6"

            , "progressBar.left=l_opis.left"
            , "progressBar.right=opis_pane.right"
            , "progressBar.bottom=por.top-10"

            , "por.bottom=wcancel.top-4"
            , "por.hcenter=form.hcenter"

            , "wcancel.bottom=form.bottom-8"
            , "wcancel.hcenter=form.hcenter"
            
            , "wobrada.bottom=wcancel.bottom"
            , "wobrada.top=wcancel.top"
            , "wobrada.right=wcancel.left-8"
            , "whelp.bottom=wcancel.bottom"
            , "whelp.top=wcancel.top"
            , "whelp.left=wcancel.right+8"
         };

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(590,300));

        textControlsPane.add("l_stopak",l_stopak);
      textControlsPane.add("w_stopak",w_stopak);

      textControlsPane.add("l_opis",l_opis);

      textControlsPane.add("opis_pane",opis_pane);

      textControlsPane.add("progressBar",progressBar);

      textControlsPane.add("por",por);

      textControlsPane.add("wcancel",wcancel);
      textControlsPane.add("wobrada",wobrada);
      textControlsPane.add("whelp",whelp);

      setContentPane(textControlsPane);

      // The frame size is set explicitly, and the frame is then centred.
      setSize(640,450);

      Fun.center(this);
     
  }

/**
   * Ako je bean promijenio stanje.
   * It is called in EDT because all visible Swing components
   * in the component tree must be CREATED, SIZED, VALIDATED and PAINTED
   * in EDT thread!
   * {@inheritDoc}
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    Assert.isEDT();

    // Each event name is tested separately, and names not listed here are ignored.
    String evname = evt.getPropertyName();

    if ("records".equals(evname)) {
        // The maximum becomes the row count, so the running count carried by value events fills
        // the bar when the last row is done.
        long rec = (Long)evt.getNewValue();
        progressBar.setMaximum((int)rec);
         working = true;
    }

    if ("value".equals(evname)) {
        long status = (Long)evt.getNewValue();
        progressBar.setValue((int)status);
    }

    // Sets the bar to the final count and shows the green message built by Padez; the Obrada
    // button stays disabled.
    if ("updated".equals(evname)) {
             long ins = (Long)evt.getNewValue();
        progressBar.setValue((int)ins);
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert(this.Padez((int)ins)));
            working = false;
    }

    if("list".equals(evname)) {
      String line = ((String)evt.getNewValue()).toString();
      w_opis.append(line);
    }

        // Shows the message in red and resets the working flag and the Obrada button, so the user
        // can retry.
        if("greska".equals(evname)) {
      String opis = ((String)evt.getNewValue()).toString();
            poruka.setForeground(Color.red);
            poruka.setText(opis);
            working = false;
            wobrada.setEnabled(true);
    }

  }
  
  /**
   * Poruka o broju obrađenih sredstava u odgovarajućem padežu.
   */
  @SuppressWarnings("all")
 public String Padez(int stavki) {
     String res = "";
     // Worked cases: 2, 3, 4, 22 or 23 give the first form; 1 or 21 give the second; 0, 5 to 20
     // (including 11 to 14) and 25 give the third.
     int mod = stavki % 10;

     if((mod == 2 || mod == 3 || mod == 4) && (stavki < 12 || stavki > 14))
     {
     res = "Obra|ena "+ stavki + " osnovna sredstva.";
     }
     else
     {
     if(mod == 1 && stavki != 11)
     {
     res = "Obra|eno "+ stavki + " osnovno sredstvo.";
     }
     else
     {
     res = "Obra|eno "+ stavki + " osnovnih sredstava.";
     }
     }

     return res;
  }
  
public static void main(String[] args) {

          // Installed before Spin.off creates the proxy, so the bean's listener callbacks are
          // delivered back on the event thread.
          Spin.setDefaultOffEvaluator(new ListenerSpinOver());

          // ppf stays null if building the bean throws, so the error dialog then gets a null
          // parent.
          Ok26p04 ppf = null;
          try {
             ProgressBean progressBean = new Ok26p04_1(args);
             ppf = new Ok26p04((ProgressBean)Spin.off(progressBean),args);
             ppf.setVisible(true);
          } catch(Exception ex) {
             logger.throwing("Ok26p04", "main", ex);
             ex.printStackTrace();
             Fun.ErrDialog(ppf,ex.getMessage());
          }
   }
}
