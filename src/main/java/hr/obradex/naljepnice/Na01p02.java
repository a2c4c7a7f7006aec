/*
 * Opens a window for editing how one button of a parent Na01p01 window looks, and writes the
 * result back into that button's nar_tipka object and its component in parent.jsp. The constructor
 * reads the startup arguments and the IniXml settings. It fills the input fields from the tipka
 * getters, places them with XmFormLayout using the named constraint strings from puni_vektor, and
 * shows the frame. OK parses the fields back into tipka, aligns tipka.label2 and resizes the
 * matching component in parent.jsp. Delete removes that component instead. Both then dispose the
 * window. Focus listeners on the two font fields redraw the text field in the chosen font, and
 * refresh_main/refresh_main_0 rebuild the layout on demand.
 */
package hr.obradex.naljepnice;

import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok1_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers itself as an ActionListener, but every button gets its own anonymous
 * listener in the constructor, and the class-level actionPerformed only logs.
 */
public class Na01p02 extends MyJFrame implements ActionListener {
  
  /**
   * Base name of the help PDF that the help button opens, giving helpDirectory + "/Na01p02.pdf".
   */
  String         w_prghelp         = "Na01p02";   
  String         helpDirectory     = "";
  String         databaseDirectory = "";
  String         sNameOfPdf        = "";
  String         acrobatpath       = "";
  String         pdfDirectory      = "";
  String         dbDriver          = "";
  String         dbUrl             = "";
  String         dbUser            = "";
  String         dbPassword        = "";
  String         dateFormat        = "";
  String         resourcepath      ;
  Connection      con ;
  String naziv_cjenika ="x-obracun";
  /**
   * Used as the owner of the image FileDialog.
   */
  static JFrame   frame;

  String         p_poduzece          = "0";
  String         p_nivo              = "0";
  String         p_skladiste         = "0";
  String         p_trgovina          = "0";
  String         p_godina            = "0";
  String         p_status            = "0";
  String         p_operater          = "" ;
  /**
   * Static, so the value parsed by the latest constructed instance is seen by all of them.
   */
  public static int            p_parametar      = 0 ;
  String         p_tipka             = "" ;
  String         p_konf             = "" ;
  protected JLabel poruka;
  String           werrmsg = " ";
 
   
  JFormattedTextField w_red1  ;
  JFormattedTextField w_font_size;
  JFormattedTextField w_font_tip;
  JFormattedTextField w_orjentacija;
  JFormattedTextField w_x;
  JFormattedTextField w_y;
  JFormattedTextField w_filelong;
  JFormattedTextField l_red1;
  JLabel l_font_size;
  JLabel l_font_tip;
  JLabel l_orjentacija;
  JLabel l_x;
  JLabel l_y;
  public String[]  args1; 
  JButton wok ;
  JButton wizlaz ;
  JButton whelp ;
  JButton wbrisi ;
  final  JButton  wizbor ;
  Na01p02    f1;
  final JPanel textControlsPane;
  final JPanel pane_main;
  JPanel por;
  Vector v_ekran;
  /**
   * Default only; the constructor replaces it with the platform's file.separator property.
   */
  String filesep = "\\";
  public int reverse=0;
  Color w_pozadina   ;
  int w_glavni_R = 0;
  int w_glavni_G = 0;
  int w_glavni_B = 0;
  int  f_size       = 12;
  int  f_tip        = 0 ;
  int  f_ignore        = 0 ;
  DecimalFormat         f_font_size ;
  Font labelFont ; 
  /**
   * These start-up defaults are overwritten from tipka in the constructor and later by the
   * font-field focus listeners, which always rebuild labelFont from both values together.
   */
  int i_font_size = 15;
  int i_font_tipe = Font.BOLD;
  
  /**
   * args needs at least seven entries, because indexes 0 to 6 are read without a check; index 7 is
   * optional.
   */
  public Na01p02(String[] args,final Na01p01.nar_tipka tipka, final  Na01p01  parent) throws ParseException  {
    super();
    setTitle("Konfiguracija ekrana ");
    args1 = args;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_parametar = 0;
    // A missing or non-numeric args[7] throws here, and the exception is swallowed, so p_parametar
    // stays 0.
    try {
      p_parametar = Integer.parseInt(args[7].trim());
    } catch (Exception  e) {
    }
    filesep =System.getProperty("file.separator","\\");
    i_font_size = tipka.getFontSize();
    i_font_tipe = tipka.getFontTipe();
    labelFont = new Font("Helvetica", i_font_tipe, i_font_size);
    f1 = this;
    setSize(800, 700);
    Fun.center(this);
    // A failure to load the settings is only printed, and construction carries on to the option
    // lookups below.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
    acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    resourcepath = IniXml.opcije.get("resourcePath","nema");
    con =  IniXml.getConnection();
    
    // This handler does nothing on closing, so what happens when the window is closed depends on
    // the frame's default close operation.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
    // The "#0" pattern formats the value as a whole number with at least one digit, so size 15
    // shows as "15".
    f_font_size   = new DecimalFormat("#0");
    w_font_size = new JFormattedTextField(f_font_size);
    w_font_size.setValue(new Integer(i_font_size) );
    l_font_size = new JLabel("Veli\u010dina fonta");
    w_font_size.setToolTipText("Veli\u010dina fonta");
    w_font_size.setColumns(2);

    DecimalFormat         f_font_tip   = new DecimalFormat("0");
    w_font_tip = new JFormattedTextField(f_font_tip);
    w_font_tip.setValue(new Integer(i_font_tipe) );
    // The numbers follow java.awt.Font style constants: PLAIN=0, BOLD=1, ITALIC=2. The value goes
    // straight into new Font, so 3 would give bold italic.
    l_font_tip = new JLabel("TIP: 0-Normal,1-Bold,2-Italic ");
    w_font_tip.setToolTipText("TIP: 0-Normal,1-Bold,2-Italic ");
    w_font_tip.setColumns(1);

    DecimalFormat         f_orjentacija   = new DecimalFormat("0");
    // Built from an Integer value rather than from a format, so its formatter comes from that
    // value's type. The row is hidden, but OK still parses it, so it must hold 0, 1 or 2 for any
    // alignment to change.
    w_orjentacija = new JFormattedTextField(0);
    w_orjentacija.setValue(new Integer(tipka.getOrjentacija()) );
    l_orjentacija = new JLabel("0-Lijevo ,1-Centar,2-Desno ");
    w_orjentacija.setToolTipText("0-Lijevo ,1-Centar,2-Desno");
    w_orjentacija.setColumns(1);
    l_orjentacija.setVisible(false);
    w_orjentacija.setVisible(false);
    
    // Each '*' accepts any character, which limits the button text to 45 characters. The mask pads
    // the field, which is why OK trims the text before storing it.
    MaskFormatter f_red = new MaskFormatter("*********************************************");
    l_red1 = new JFormattedTextField(f_red);
    l_red1.setValue(tipka.getTipkaTxt());
    l_red1.setColumns(15);
    // The text is shown in the button's current font, so font edits can be previewed here.
    l_red1.setFont(labelFont);
    
    DecimalFormat f_x   = new DecimalFormat("##0");
    w_x = new JFormattedTextField(f_x);
    w_x.setValue   (new Integer(tipka.getTipkaX())  );
    l_x = new JLabel("Du\u017eina");
    w_x.setToolTipText("Du\u017eina, ako pove\u0107a\u0161 font treba pove\u0107ati i du\u017einu i visinu");
    w_x.setColumns(3);

    DecimalFormat f_y   = new DecimalFormat("##0");
    w_y = new JFormattedTextField(f_y);
    w_y.setValue   (new Integer(tipka.getTipkaY())  );
    l_y = new JLabel("Visina");
    w_y.setToolTipText("Visina, ako pove\u0107a\u0161 font treba pove\u0107ati i du\u017einu i visinu");
    w_y.setColumns(3);
    // If this mask cannot be built, the exception is ignored and f_file stays null, so the field
    // is created without a mask.
    MaskFormatter f_file = null;
    try {
      f_file = new MaskFormatter("******************************************************************************************");
    } catch (Exception e1) {
    }
    w_filelong    = new JFormattedTextField(f_file);
    // The tipka must return a non-null image file even for buttons that are not images, because
    // trim() is called on it unconditionally.
    w_filelong.setValue  ( new String(tipka.getImageFile().trim())  );
    final JLabel l_filelong    = new JLabel(Fun.Convert("Put do slike "));
    w_filelong.setColumns(30);
    JButton wb_long;
    wb_long = new trazi2_button();
    wb_long.setBorderPainted(false);
    wb_long.setFocusPainted(true);
    wb_long.setToolTipText("Odaberi sliku");
    wb_long.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The dialog is modal, so setVisible(true) returns only after the user picks a file or
        // cancels. It starts in resourcePath (or "."), with "*.gif" as the suggested name.
        FileDialog potpisFile = new FileDialog(Na01p02.frame ,"        Odaberi sliku", FileDialog.LOAD);
        potpisFile.setDirectory(IniXml.opcije.get("resourcePath",".")  );
        potpisFile.setFile("*.gif");
        potpisFile.setVisible(true) ;
        potpisFile.setVisible(false);
        // getFile() is null when the dialog is cancelled, and in that case the field keeps its old
        // path.
        if (potpisFile.getFile() != null) {
          String relpath  = potpisFile.getDirectory() + potpisFile.getFile();
          // store the path with forward slashes only
          w_filelong.setText(relpath.replaceAll("\\\\", "/") );
        }
      }
    });
    // Image controls stay visible only when the trimmed button type is exactly "Slika"; compareTo
    // returning 0 means equal strings.
    if ( tipka.getTipkaTip().trim().compareTo("Slika")  != 0 ) {
      wb_long.setVisible(false);
      w_filelong.setVisible(false);
      l_filelong.setVisible(false);
    }
    // The blank text gives the red message label some width before any message is set.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));
    wok = new ok1_button();
    wok.setBorderPainted(false);
    wok.setMnemonic(KeyEvent.VK_O);
    wok.setToolTipText("Izlaz");
    wizlaz = new izlaz_button();
    wizlaz.setBorderPainted(false);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wizlaz.setToolTipText("Izlaz");
    whelp = new help_button();
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_P);
    whelp.setToolTipText(Fun.Convert("Pomo\u0107"));
    wbrisi = new brisi1_button();
    wbrisi.setBorderPainted(false);
    wbrisi.setMnemonic(KeyEvent.VK_B);
    wbrisi.setToolTipText("Izlaz");
    wizbor   = new JButton(Fun.Convert("Boja tipke"));
    wizbor.setMnemonic(KeyEvent.VK_B);
    Dimension velicina_tipke = new Dimension(120 , 60);
    wizbor.setPreferredSize(velicina_tipke);
    textControlsPane = new JPanel();
    // Each constraint names a component by the same string later passed to add, so a name changed
    // in puni_vektor must also change in the add calls.
    v_ekran = puni_vektor();
    String[] constraints = new String[v_ekran.size()];
    int i = 0;
    for (i = 0; i < v_ekran.size(); i = i + 1) {
      constraints[i] = (String) v_ekran.get(i);
    }
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_red1", l_red1);
    textControlsPane.add("l_font_size", l_font_size);
    textControlsPane.add("w_font_size", w_font_size);
    textControlsPane.add("l_font_tip", l_font_tip);
    textControlsPane.add("w_font_tip", w_font_tip);
    textControlsPane.add("l_orjentacija", l_orjentacija);
    textControlsPane.add("w_orjentacija", w_orjentacija);
    textControlsPane.add("l_x", l_x );
    textControlsPane.add("w_x", w_x);
    textControlsPane.add("l_y", l_y );
    textControlsPane.add("w_y", w_y);
    textControlsPane.add("w_filelong", w_filelong);
    textControlsPane.add("l_filelong", l_filelong);
    textControlsPane.add("wb_long", wb_long);
    textControlsPane.add("por", por);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("wok", wok);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wbrisi", wbrisi);
    // The outer panel pins all four edges of textControlsPane to the form, so the inner panel
    // always fills the frame.
    String[] constraintsM = { "textControlsPane.top=form.top",
        "textControlsPane.left=form.left", "textControlsPane.right=form.right", "textControlsPane.bottom=form.bottom" };
    pane_main = new JPanel();
    XmFormLayout mfm1 = new XmFormLayout(constraintsM);
    pane_main.setLayout(mfm1);
    pane_main.add("textControlsPane", textControlsPane);
    setContentPane(pane_main);
    setVisible(true);

    wok.addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Ka18p01_1";
        try {
          poruka.setForeground(Color.red);
          poruka.setText("   ");
          // If any field fails to parse (for example, an empty width), the exception is printed
          // and the remaining setters are skipped. Values already set stay in tipka, and the
          // window still closes below. With an empty height, the font size, font type and width
          // would be saved but not the height.
          try {
            tipka.setFontSize(Integer.parseInt(w_font_size.getText().trim()));
            tipka.setFontTipe(Integer.parseInt(w_font_tip.getText().trim()));
            tipka.setTipkaX(Integer.parseInt(w_x.getText().trim()));
            tipka.setTipkaY(Integer.parseInt(w_y.getText().trim()));
            // getTipkaX is set again from w_x here, so getTipkaPozX keeps whatever value it had
            // before.
            tipka.setTipkaX(Integer.parseInt(w_x.getText().trim()));
            tipka.setTipkaY(Integer.parseInt(w_y.getText().trim()));
            tipka.setTipkaTxt(l_red1.getText().trim());
            tipka.setOrjentacija(Integer.parseInt(w_orjentacija.getText().trim()));
            // The image path is saved only for "Slika" buttons, matching the visibility rule in
            // the constructor.
            if ( tipka.getTipkaTip().trim().compareTo("Slika")  == 0  ) {
              tipka.setImageFile(w_filelong.getText().trim() );
            }
            // Orientation 0/1/2 maps to LEFT/CENTER/RIGHT; any other number leaves the label's
            // alignment as it was.
            if  ( Integer.parseInt(w_orjentacija.getText().trim()) == 0) 
              tipka.label2.setHorizontalAlignment(JLabel.LEFT);
            if  ( Integer.parseInt(w_orjentacija.getText().trim()) == 1) 
              tipka.label2.setHorizontalAlignment(JLabel.CENTER);
            if  ( Integer.parseInt(w_orjentacija.getText().trim()) == 2) 
              tipka.label2.setHorizontalAlignment(JLabel.RIGHT);
            // my_tipkaId counts from 1 while component indexes count from 0, so button id 3
            // resizes the component at index 2. The position comes from getTipkaPozX/Y and the
            // size from the new width and height.
            parent.jsp.getComponent(tipka.my_tipkaId -1).setBounds(tipka.getTipkaPozX(), tipka.getTipkaPozY(),tipka.getTipkaX(),tipka.getTipkaY()  );  
            Fun.MyDebug("tipka x="+tipka.getTipkaPozX() );
            Fun.MyDebug("tipka y="+tipka.getTipkaPozY() );
            Fun.MyDebug("tipka size x="+tipka.getTipkaX() );
            Fun.MyDebug("tipka size y="+tipka.getTipkaY() );
            Fun.MyDebug("tipka txt="+tipka.getTipkaTxt() );
          } catch (Exception sqle) {
            sqle.printStackTrace();
          }
          // f1 is this frame, so the window closes whether or not every field parsed.
          f1.setVisible(false);
          f1.dispose();
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    // Exit only closes the window and writes nothing back to tipka.
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dispose();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help path is joined with "/" rather than filesep.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // Delete removes the parent's component at my_tipkaId - 1 (the same id-to-index rule as OK)
    // and then closes the window. The tipka object itself is not changed here.
    wbrisi.addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Ka18p01_1";
        try {
          poruka.setForeground(Color.red);
          poruka.setText("   ");
            parent.jsp.remove(tipka.my_tipkaId -1 );
            f1.setVisible(false);
            f1.dispose();
        } catch (Exception ep) {
          ep.printStackTrace();
        }
      }
    });
    
   // Applies a new font size to the text field as soon as the size field loses focus. Non-numeric
   // text throws NumberFormatException out of the listener, and the font stays as before.
   w_font_size.addFocusListener(new FocusAdapter() {
     public void focusLost(FocusEvent e)  {
     i_font_size = Integer.parseInt(w_font_size.getText().trim()) ;
     labelFont = new Font("Helvetica", i_font_tipe, i_font_size);
     l_red1.setFont(labelFont);
 }
});
   // Same as the size listener, but for the style number; the current size is kept.
   w_font_tip.addFocusListener(new FocusAdapter() {
     public void focusLost(FocusEvent e)  {
       i_font_tipe = Integer.parseInt(w_font_tip.getText().trim()) ;
       labelFont = new Font("Helvetica", i_font_tipe, i_font_size);
       l_red1.setFont(labelFont);
 }
});
   
   // Focus leaving the width field triggers nothing.
   w_x.addFocusListener(new FocusAdapter() {
     public void focusLost(FocusEvent e)  {
      }
    });
 }
 
  public void actionPerformed(ActionEvent e) {
    Fun.MyDebug("action performed") ;
  }
  /**
   * Empty; the rebuilding is done by refresh_main.
   */
  public void refresh_all() {

    }
  /**
   * Clears the message label and always returns true.
   */
  private boolean ctrl_all() {
    poruka.setText("   ");
    return true;
  }
  /**
   * Always returns true.
   */
  private boolean read_data() {
    return true;

  }
  /**
   * Always returns true.
   */
  private boolean insert_all() {

    return true;
  }

  /**
   * Builds the layout rules as "component.edge=reference.edge+offset" strings. For example,
   * "l_font_size.top=l_red1.bottom+40" puts the font row 40 units below the text field. The rows
   * run text, then font size/style/orientation, then width/height, then image path. The buttons
   * sit along the bottom, anchored on wizlaz.
   */
  public Vector puni_vektor() {
    Vector v_ekran = new Vector();
     v_ekran.add("l_red1.top=form.top+20");
     v_ekran.add("l_red1.left=form.left+20");
     v_ekran.add("l_font_size.top=l_red1.bottom+40");
     v_ekran.add("l_font_size.left=form.left+20");
     v_ekran.add("w_font_size.vcenter=l_font_size.vcenter");
     v_ekran.add("w_font_size.left=l_font_size.right+20");
     v_ekran.add("l_font_tip.top=l_font_size.top");
     v_ekran.add("l_font_tip.left=w_font_size.right+20");
     v_ekran.add("w_font_tip.vcenter=l_font_tip.vcenter");
     v_ekran.add("w_font_tip.left=l_font_tip.right+20");
     v_ekran.add("l_orjentacija.top=l_font_size.top");
     v_ekran.add("l_orjentacija.left=w_font_tip.right+20");
     v_ekran.add("w_orjentacija.vcenter=l_orjentacija.vcenter");
     v_ekran.add("w_orjentacija.left=l_orjentacija.right+20");
     v_ekran.add("l_x.top=l_font_tip.bottom+20");
     v_ekran.add("l_x.left=form.left+20");
     v_ekran.add("w_x.vcenter=l_x.vcenter");
     // The width field lines up with the font-size field above it, not with its own label.
     v_ekran.add("w_x.left=w_font_size.left");
     v_ekran.add("l_y.top=l_x.top" );
     v_ekran.add("l_y.left=w_x.right+20" );
     v_ekran.add("w_y.vcenter=l_y.vcenter");
     v_ekran.add("w_y.left=l_y.right+20");
     v_ekran.add("l_filelong.top=l_y.bottom+20");
     v_ekran.add("l_filelong.left=form.left+20");
     v_ekran.add("w_filelong.vcenter=l_filelong.vcenter");
     v_ekran.add("w_filelong.left=l_filelong.right+20"); 
     v_ekran.add("wb_long.vcenter=l_filelong.vcenter");
     v_ekran.add("wb_long.left=w_filelong.right+20");
     // The message strip sits 4 units above the button row and is centred horizontally.
     v_ekran.add("por.bottom=wizlaz.top-4");
     v_ekran.add("por.hcenter=form.hcenter");
     v_ekran.add("wizlaz.bottom=form.bottom-8");
     // wok, whelp and wbrisi are all placed relative to this button or to the form's right edge.
     v_ekran.add("wizlaz.hcenter=form.left+350");
     v_ekran.add("wok.bottom=wizlaz.bottom");
     v_ekran.add("wok.top=wizlaz.top");
     v_ekran.add("wok.right=wizlaz.left-4");
     v_ekran.add("whelp.bottom=wizlaz.bottom");
     v_ekran.add("whelp.top=wizlaz.top");
     v_ekran.add("whelp.left=wizlaz.right+4");
     v_ekran.add("wbrisi.bottom=wizlaz.bottom");
     v_ekran.add("wbrisi.top=wizlaz.top");
     v_ekran.add("wbrisi.right=form.right-10");
    return v_ekran;
    
  }
  
  /**
   * Rebuilds the inner panel first and then re-attaches it to a fresh outer layout; loop_args is
   * only passed through to refresh_main_0.
   */
  public void refresh_main(String[] loop_args) {
    refresh_main_0(loop_args);
    pane_main.removeAll();
    String[] constraintsM =  { "textControlsPane.top=form.top",  "textControlsPane.left=form.left", "textControlsPane.right=form.right", "textControlsPane.bottom=form.bottom" };
    XmFormLayout mfm1 = new XmFormLayout(constraintsM );
    pane_main.setLayout(mfm1);
    pane_main.add("textControlsPane", textControlsPane);
    pane_main.updateUI();
  }

  public void refresh_main_0(String[] loop_args) {
    // Only the text field, the font fields, the message strip and the four buttons are added back.
    // The width, height, orientation and image controls are no longer in the panel after this
    // runs.
    textControlsPane.removeAll();
    v_ekran = puni_vektor();
    String[] constraints = new String[v_ekran.size()];
    int i = 0;
    for (i = 0; i < v_ekran.size(); i = i + 1) {
      constraints[i] = (String) v_ekran.get(i);
    }
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_red1", l_red1);
    textControlsPane.add("l_font_size", l_font_size);
    textControlsPane.add("w_font_size", w_font_size);
    textControlsPane.add("l_font_tip", l_font_tip);
    textControlsPane.add("w_font_tip", w_font_tip);
    textControlsPane.add("por", por);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("wok", wok);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wbrisi", wbrisi);
    // Applies the stored background colour and the current labelFont, so the panel keeps the
    // latest font choice after a refresh.
    textControlsPane.setBackground(w_pozadina);
    l_red1.setFont(labelFont);
    textControlsPane.updateUI();
  }

 /**
  * Because of the extra parameters, this is not the JVM entry point. Callers use it to open the
  * window for one button, and construction errors are printed rather than thrown.
  */
 public static void main(String[] args,Na01p01.nar_tipka  tipka,Na01p01 parent)  {

    try {
      Na01p02 m = new Na01p02(args,tipka,parent);
      m.setVisible(true);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }
}
