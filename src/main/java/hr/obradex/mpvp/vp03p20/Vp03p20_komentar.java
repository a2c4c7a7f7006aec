/*
 * Shows a small window for editing the text of a caller's formatted text field: the constructor
 * copies that field's text into a wrapping text area, and Ok writes the edited text back and
 * disposes the window. The constructor first reads seven positional arguments and loads settings
 * through IniXml into the path and database fields. It then lays out a label, a scrolling text
 * area and two red message labels in a grid, with a button row beneath. The help button passes a
 * PDF path built from the help directory to Fun.run, and the static main builds an instance, keeps
 * it in tf and shows it.
 */
package hr.obradex.mpvp.vp03p20;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Each button is wired to its own anonymous listener, so the class-level actionPerformed receives
 * no events from them.
 */
public class Vp03p20_komentar extends MyJFrame implements ActionListener {

  public String w_prghelp = "Vp03p20_komentar";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public java.sql.Connection con;
  public String naziv_cjenika = "Porezne_stope";
  public Vp03p20_komentar frame;
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  protected JLabel poruka;
  protected JLabel poruka1;
  public String werrmsg="";

  public JTextArea w_glava;
  public static JFrame tf;
  public JCheckBox w_daliglava;

  /**
   * args must hold at least seven elements, since indices 0 to 6 are read unchecked. w_koment is
   * read here and written again on Ok.
   */
  public Vp03p20_komentar(String[] args, JFormattedTextField w_koment) {

    super.setTitle("Naziv artikla");
    setSize(650, 150);

    Fun.center(this);
  p_poduzece=args[0];
  p_nivo=args[1];
  p_skladiste=args[2];
  p_trgovina=args[3];
  p_godina=args[4];
  p_status=args[5];
  p_operater=args[6];

    // A failure while loading the settings is only printed, so construction goes on and the option
    // reads below still run.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each key is read with "N/A" passed as the default value.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // No separator is inserted, so pdfDirectory must end with one; for example "/docs/" gives
    // "/docs/Porezne_stope.pdf".
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // The closing handler is empty, so closing the window this way copies nothing back to
    // w_koment; only Ok does.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Ovdje se javlja kad se precrta x
      }
    });

    w_glava = new JTextArea(1, 50);
    w_glava.setLineWrap(true);
    w_glava.setText("");
    // Edits made in the area stay local until Ok copies them back.
    w_glava.setText(w_koment.getText());
    JScrollPane glava_pane = new JScrollPane(w_glava);

    w_daliglava = new JCheckBox();
    JLabel w_glavaLabel = new JLabel(Fun.Convert("Naziv artikla na stranom jeziku: "));
    JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));
    w_glavaLabel.setLabelFor(w_glava);
    wl_daliglava.setLabelFor(w_daliglava);

    w_glava.setToolTipText(Fun.Convert("Komentar"));
    w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));

    w_daliglava.setSelected(false);
    poruka = new JLabel("                                   ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka1 = new JLabel("    ");
    poruka1.setHorizontalAlignment(SwingConstants.CENTER);
    poruka1.setForeground(Color.red);
   
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // grupa elemenata forme
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // The same constraints object is reused for every component, so this left inset of 5 applies
    // to all of them.
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;

    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    // poruka1 sits in row 0 and spans columns 2 to 5.
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 4;
    c.gridheight = 1;
    gridbag.setConstraints(poruka1, c);
    textControlsPane.add(poruka1);
    
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_glavaLabel, c);
    textControlsPane.add(w_glavaLabel);

    //////////glava
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 4;
    // With fill set to NONE, the scroll pane keeps its preferred size while spanning four columns
    // and rows 2 to 4.
    c.gridheight = 3;
    gridbag.setConstraints(glava_pane, c);
    textControlsPane.add(glava_pane);
    
    // statusna linija 
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 19;

    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // sastavi elemente forme
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // dodaj donji dio , odnsno gumbove
    JPanel p = new JPanel();
    JButton wok = null;
    JButton wcancel = null;
    JButton whelp = null;
    
    

    wok = new JButton("Ok");
    wcancel = new JButton(Fun.Convert("Clear"));
    whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // If setText throws, the exception is printed and the hide and dispose calls are skipped, so
    // the window stays open.
    wok.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        try {
          // Copy back before disposing; this closes the instance whose Ok was pressed.
          w_koment.setText(w_glava.getText());
         Vp03p20_komentar.this.setVisible(false);
          Vp03p20_komentar.this.dispose();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
         
        }

      }
    });

    wcancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
    	  
    }});

    whelp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {

        // For example, a helpDirectory of "/help" gives the one-element array
        // {"/help/Vp03p20_komentar.pdf"}.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

        System.out.println(ppp);
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    p.add(wok);
    p.add(whelp);
    
    // The layout is replaced after the buttons are added, and BoxLayout along X places Ok and help
    // side by side.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    // The form panel is stacked above the button row.
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
  }

  public void actionPerformed(ActionEvent e) {
	 
	     }

 

  /**
   * The extra parameter means the JVM cannot use this method as a launch entry point, so callers
   * invoke it directly. Each call replaces the static tf reference with the new window.
   */
  public static void main(String[] args, JFormattedTextField w_koment) {
    try {
      tf = new Vp03p20_komentar(args, w_koment);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
