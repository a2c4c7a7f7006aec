package hr.obradex.mpvp.vp07p11;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Redbru_Search;
import hr.obradex.util.Transakcija_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class Vp07p11_1 extends MyJFrame {
  String w_prghelp = "Vp07p11_1";
  String dateFormat = new String("");
  Connection con;
  int wbrojac = 0;
  JLabel poruka;
  
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater  = "";
  private JTable jt;
  JFormattedTextField w_sifraoj = null;
  JFormattedTextField w_nazivoj = null;
  JFormattedTextField w_redbri = null;
  JFormattedTextField w_brofak = null;
  JFormattedTextField w_datfak = null;
  JFormattedTextField w_datdvo = null;
  JFormattedTextField w_opisfak = null;
  JFormattedTextField w_sifpart = null;
  JFormattedTextField w_pdvbroj = null;
  JFormattedTextField w_sifpor = null;
  JFormattedTextField w_iznos = null;
  JFormattedTextField w_placeno = null;
  JFormattedTextField w_razlika = null;
  JFormattedTextField w_neoporez = null;
  JFormattedTextField w_sifosl = null;
  JFormattedTextField w_siftran = null;
  JFormattedTextField w_siftranostali = null;
  JFormattedTextField w_nulaosn = null;
  JFormattedTextField w_t5osnov = null;
  JFormattedTextField w_t5porez = null;
  JFormattedTextField w_t10osnov = null;
  JFormattedTextField w_t10porez = null;
  JFormattedTextField w_t25osnov = null;
  JFormattedTextField w_t25porez = null;
  JFormattedTextField w_kposnov = null;
  JFormattedTextField w_kpporez = null;
  JFormattedTextField w_dev = null;
  JFormattedTextField w_iznosd = null;
  JFormattedTextField ws_redni = null;
  JFormattedTextField ws_broizv = null;
  JFormattedTextField ws_sifplac = null;
  JFormattedTextField ws_datupl = null;
  JFormattedTextField ws_placeno = null;
  JFormattedTextField ws_iznosd = null;
  
  public JFormattedTextField w_brrac = null;
  public JFormattedTextField w_prostor = null;
  public JFormattedTextField w_napl_ur = null;

  Redbru_Search w_redbru;
  Vp07p11 parent;

  Oslobodjenje_Combo Coslob;
  Transakcija_Combo Ctrans;

  int insert_redbri = 0;
  
  int w_dali_ira_mp = 0;

  private void clear_data() {
    // Resets only the payment-entry fields. The invoice header and totals are reset in
    // clear_all().
    ws_redni.setValue(new Integer(0));
    ws_broizv.setValue(new Integer(0));
    ws_sifplac.setValue(new Integer(0));
    ws_datupl.setValue(new Date());
    ws_placeno.setValue(new Double(0));
    ws_iznosd.setValue(new Double(0));
  }

  private boolean clear_all() {

    w_sifraoj.setEditable(false);
    w_nazivoj.setEditable(false);
    w_datfak.setEditable(true);
    w_datdvo.setEditable(true);
    w_opisfak.setEditable(true);
    w_sifpart.setEditable(true);
    w_pdvbroj.setEditable(false);
    w_sifpor.setEditable(true);
    w_iznos.setEditable(true);
    w_neoporez.setEditable(true);
    w_kposnov.setEditable(true);
    w_kpporez.setEditable(true);
    w_t10osnov.setEditable(true);
    w_t10porez.setEditable(true);
    w_dev.setEditable(true);
    w_iznosd.setEditable(true);
    // The 25 % base and tax fields are made editable only when w_dali_ira_mp is 0. Otherwise their
    // editable state is left as it was, but their values are still reset to 0 below.
    if (w_dali_ira_mp==0) {
        w_t25osnov.setEditable(true);
        w_t25porez.setEditable(true);
    }
    w_nulaosn.setEditable(true);
    w_t5osnov.setEditable(true);
    w_t5porez.setEditable(true);
    w_sifosl.setEnabled(true);
    w_siftran.setEnabled(true);
    w_siftranostali.setEnabled(true);
    w_redbru.setEnabled(true);
    Coslob.getComponent(0).setEnabled(true);
    Ctrans.getComponent(0).setEnabled(true);

    w_brrac.setEnabled(true);
    w_prostor.setEnabled(true);
    w_napl_ur.setEnabled(true);


    clear_data();
    // - set data in panel
    w_sifraoj.setValue(new Integer(Fun.Str2Int(w_trgovina)));
    String sql = "";
    try {
      sql = 
        "select nazorgj " +
          " from  torgjed " +
          " where poduzece = " + w_poduzece.trim() +
          "   and nivoorg = " + 10 +
          "   and siforgj = " + w_trgovina.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next())
        w_nazivoj.setValue(rs.getString(1));
      else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim() + " !"));
        w_nazivoj.setValue(Fun.Convert("Ne postoji Oj sa {ifrom " + w_trgovina.trim() + " !"));
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    w_redbri.setValue(new Integer(0));
    w_redbru.setValue(new String("0"));
    // The invoice number is filled in with the next one from GetNextFakt(), so the user starts on
    // a new number.
    w_brofak.setValue(new Integer(GetNextFakt()));
    w_datfak.setValue(new Date());
    GregorianCalendar dvo = new GregorianCalendar();
    // The due date defaults to 15 days after today. For example, an invoice dated on the 1st falls
    // due on the 16th.
    dvo.add(Calendar.DATE,15);
    w_datdvo.setValue(new Date(dvo.getTimeInMillis()));
    w_opisfak.setValue(new String(""));
    w_sifpart.setValue(new Integer(0));
    w_sifpor.setValue(new Integer(0));
    w_iznos.setValue(new Double(0));
    w_neoporez.setValue(new Double(0));
    w_kposnov.setValue(new Double(0));
    w_kpporez.setValue(new Double(0));
    w_t10osnov.setValue(new Double(0));
    w_t10porez.setValue(new Double(0));
    w_dev.setValue(new Integer(0));
    w_iznosd.setValue(new Double(0));
    w_t25osnov.setValue(new Double(0));
    w_t25porez.setValue(new Double(0));
    w_nulaosn.setValue(new Double(0));
    w_t5osnov.setValue(new Double(0));
    w_t5porez.setValue(new Double(0));
    w_placeno.setValue(new Double(0));
    w_razlika.setValue(new Double(0));
    // New invoices start with exemption code 10 and transaction code 1.
    w_sifosl.setValue(new Integer(10));
    w_siftran.setValue(new Integer(1));
    w_siftranostali.setValue(new Integer(0));
    w_brrac.setValue(new Integer(0));
    w_prostor.setValue(new String(""));
    w_napl_ur.setValue(new Integer(0));
    // Resetting insert_redbri to 0 marks the form as a new entry and not an edit.
    insert_redbri = 0;
    ws_redni.setValue(new Integer(GetNRedni()));
    wbrojac = 100;
    int i = 0;
    // All 100 rows are cleared, so the table model needs at least wbrojac rows, as built by
    // getFileStats().
    for (i = 0; i < wbrojac; i++) {
      jt.setValueAt(new Integer(0), i, 0);
      jt.setValueAt(new Integer(0), i, 1);
      jt.setValueAt(new Integer(0), i, 2);
      jt.setValueAt(new String(), i, 3);
      jt.setValueAt(new String(), i, 4);
      jt.setValueAt(new Double(0), i, 5);
      jt.setValueAt(new Double(0), i, 6);
    }
    try {
      // Focus is requested later so it lands after the enable and value changes above have been
      // processed.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          w_brofak.requestFocusInWindow();
        }
      });
    }
    catch (Exception e1) {
    }
    return true;
  }

  /**
   * Returns the status of this program's check row for the given redni. It returns 0 both when no
   * row exists and when the query fails.
   */
  private int read_chk(int redni) {
    int rr = 0;
    try {
      String sql = 
        "select status" +
          " from tchk" +
          " where  poduzece     = " + w_poduzece +
          " and program  = '" + w_prghelp + "'" +
          " and redni    = " + redni;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next())
        rr = Fun.myGetInt(rs, "status");
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return rr;
  }

  private double round(double a, int b) {
    // Converting through the decimal string keeps the value as it prints, so 2.675 rounds half-up
    // to 2.68 at scale 2, where new BigDecimal(2.675) would hold 2.67499… and give 2.67.
    return new BigDecimal(a + "").setScale(b, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * Builds the blank 100 × 7 table data: three integer columns, a text column, a date column that
   * starts as null and shows as empty, and two amount columns.
   */
  Object[][] getFileStats() {
    wbrojac = 100;
    Object[][] rstats = new Object[wbrojac][7];
    int i = 0;
    for (i = 0; i < wbrojac; i++) {
      rstats[i][0] = new Integer(0);
      rstats[i][1] = new Integer(0);
      rstats[i][2] = new Integer(0);
      rstats[i][3] = new String();
      rstats[i][4] = null;
      rstats[i][5] = new Double(0);
      rstats[i][6] = new Double(0);
    }
    return rstats;
  }

  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
      this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }

    protected void setValue(Object value) {
      // Cells using this renderer must hold Double or null, because any other type fails the cast.
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }

  class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter;
    DateRenderer() {
      // dateFormat is read when the renderer is built, so it must be set before the table columns
      // are created.
      formatter = new SimpleDateFormat(dateFormat);
    }

    protected void setValue(Object value) {
      // If no formatter is set, the locale's default date format is used.
      if (formatter == null)
        formatter = DateFormat.getDateInstance();
      setHorizontalAlignment(SwingConstants.LEFT);
      if (value == null)
        setText("");
      if (value instanceof java.util.Date)
        setText((value == null) ? "" : formatter.format(value));
      if (value instanceof String)
        setText(value.toString());
      setHorizontalAlignment(SwingConstants.LEFT);
    }
  }

  class Vp07p11_4 extends JDialog {
    String w_prghelp = "Vp07p11_4";
    String helpDirectory = new String("");
    String databaseDirectory = new String("");
    String sNameOfPdf = new String("");
    String acrobatpath = new String("");
    String pdfDirectory = new String("");
    String dbDriver = new String("");
    String dbUrl = new String("");
    String dbUser = new String("");
    String dbPassword = new String("");
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater  = "";
     
    protected JLabel poruka;

    String werrmsg = "";

    JFormattedTextField w_redbri=null;

    Vp07p11 parent;
    Vp07p11_1 unos;

    Vp07p11_4(String[] args, Vp07p11 prnt, Vp07p11_1 un) {
      this.setTitle(Fun.Convert("Broj fakture"));
      parent=prnt;
      unos=un;
      w_poduzece = args[0];
      w_nivo = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];
      
      Set set =
        new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
            KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      // Enter is taken out of the forward focus keys for the whole application, so Enter in
      // w_redbri reaches the key listener and fires Ok. Every way out of this dialog must call
      // restorefwd() to put Enter back.
      set.remove(
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
      KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
        KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,set);

      DecimalFormat f_sifra6 = new DecimalFormat("#####0");
      w_redbri = new JFormattedTextField(f_sifra6);
      w_redbri.setValue(new Integer(0));
      JLabel l_redbri = new JLabel(Fun.Convert("Broj fakture : "));
      w_redbri.setToolTipText(Fun.Convert("Broj fakture"));
      w_redbri.setColumns(5);

      // poruka za korisnika
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      final JButton cancelButton = new JButton("Izlaz");
      final JButton setButton = new JButton("Ok");

      cancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Escape also ends up here through the root pane binding, so every exit restores Enter
          // as a focus key.
          restorefwd();
          setVisible(false);
          dispose();
        }
      });

      setButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          String par[] = { "", "", "", "", "", "", "", "", "", "" };
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Vp07p11_1";
          // Enter is restored before the authorization check, so any dialog it opens gets normal
          // Enter traversal.
          restorefwd();
          if (Autorizacija.Autorizacija(par)) {
            try {
              par[6] = w_operater;
              // par[7] holds the redbri of the invoice with the typed number. It is "0" when no
              // invoice matches, when the text is not a number, or when the query fails.
              par[7] = GetRedByFak(w_redbri.getText().trim());
              // The current entry form is closed first, and main() then builds a fresh one on the
              // event thread with the looked-up redbri.
              unos.setVisible(false);
              unos.dispose();
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  try {
                    main(par, parent);
                  }
                  catch (Exception ep) {
                    ep.printStackTrace();
                    Fun.ErrDialog(null, ep.getLocalizedMessage());
                  }
                }
              });

            }
            catch (Exception ep) {
              ep.printStackTrace();
            }
          }
          else {
            Fun.ErrDialog(null, Fun.Convert("Niste autorizirani!"));
          }
          // The dialog closes whether or not authorization succeeded.
          setVisible(false);
          dispose();
        }
      });

      w_redbri.addKeyListener(new KeyListener() {
        public void keyPressed(KeyEvent e) {
          // Only a plain Enter submits. Enter with Alt, Ctrl or Meta held, or the arrow keys, fall
          // through to normal handling.
          if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  // The click is queued so the key event finishes before the dialog is disposed.
                  // consume() stops Enter from also reaching the default button.
                  setButton.doClick();
                }
              });
              e.consume();
            }
          }
        }
        public void keyTyped(KeyEvent e) {
        }
        public void keyReleased(KeyEvent e) {
        }

        boolean isTypeAheadKey(KeyEvent e) {
          if ((e.isAltDown()) || (e.isControlDown()) || (e.isMetaDown()))
            return false;
          return true;
        }

        protected boolean isNavigationKey(int keyCode) {
          if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) ||
              (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()) ||
              (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()))
            return true;
          return false;
        }
      });

      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      ActionListener[] cancact = cancelButton.getActionListeners();
      // Escape is bound to the last registered cancel listener, which is the one added above.
      if (cancact.length > 0) {
        getRootPane().registerKeyboardAction(cancact[cancact.length - 1], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
      }

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);

      // broj fakture
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(l_redbri, c);
      textControlsPane.add(l_redbri);
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_redbri, c);
      textControlsPane.add(w_redbri);

      //Lay out everything
      JPanel listPane = new JPanel();
      listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
      listPane.add(Box.createRigidArea(new Dimension(0, 5)));
      listPane.add(textControlsPane);
      listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
      buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

      buttonPane.add(Box.createHorizontalGlue());
      buttonPane.add(setButton);
      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPane.add(cancelButton);

      //Put everything together, using the content pane's BorderLayout.
      Container contentPane = getContentPane();
      contentPane.add(listPane, BorderLayout.CENTER);
      contentPane.add(buttonPane, BorderLayout.SOUTH);

      getRootPane().setDefaultButton(setButton);

      this.pack();
    }
    
    private void restorefwd() {
      Set set =
        new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
            KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      set.add(
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
      KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
        KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,set);
    }

    private String GetRedByFak(String brfak) {
      String redni = "0";
      try {
        // the invoice number must be numeric before it goes into the query
        String sql =
          "select redbri" +
            " from tira " +
            " where poduzece    = " + w_poduzece.trim() +
            " and   oj          = " + w_trgovina.trim() +
            " and   godina      = " + w_godina +
            " and   brofak      = " + Long.parseLong(brfak);
        Statement stmt_read = unos.con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
        if (rs.next())
          redni = Fun.myGetString(rs, "redbri");
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      return redni;
    }
  }

  /**
   * These fields are required for OPZ-stat. They are checked in order, and the first missing one
   * gets focus and the message, with false returned. A receipt number or device number of 0 counts
   * as missing, and so does a blank premises value.
   */
  private boolean ctrl_racun_fis() {
    int pom;
    System.out.println("ctrl_racun_fis");
    pom=Fun.Str2Int(w_brrac.getText());
    if (pom == 0) {
              w_brrac.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Obavezan unos broja fikalnog ra\u010duna zbog OPZ-stat !"));
              return false;
    }
    if (w_prostor.getText().trim().compareTo("")==0) {
              w_prostor.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Obavezan poslovnog prostora fikalnog ra\u010duna zbog OPZ-stat !"));
              return false;
    }        
    pom=Fun.Str2Int(w_napl_ur.getText());
    if (pom == 0) {
              w_napl_ur.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Obavezan unos broja naplatnog ure\u0111aja fikalnog ra\u010duna zbog OPZ-stat !"));
              return false;
    }        
    return true;
  }


  /**
   * args carries company, level, warehouse, shop, year, status and operator in slots 0 to 6.
   * Errors while building the form are only printed and are not passed back to the caller.
   */
  static void main(String[] args, Vp07p11 prnt) throws Exception {
    // prepare the application
    try {
      Vp07p11_1 tf = new Vp07p11_1(args, prnt);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
