/*
 * Shows a window where the operator enters a period, a due date, two interest-run numbers, an
 * interest source, a bed-charge flag, a description and up to ten article codes, checks them
 * against the database, and passes them on to Fu07p22.main. The constructor reads the launcher
 * arguments and the IniXml options once and opens the single JDBC connection that ctrl_art and
 * ctrl_oj share. The rows of the article table live in the vrow array. The CE_sifart editor checks
 * each typed code through ctrl_art, writes the name and price back into vrow, and keeps the
 * numeric code in vsifart, which is the array handed on. Pressing OK runs ctrl_unos, asks for
 * confirmation and only then starts the run.
 */
package hr.obradex.fu.fu07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Ttipcije_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Fu07p21
extends MyJFrame
implements ActionListener
{
  public   String w_prghelp = "Fu07p21";
  public   String helpDirectory="";         // Help direktorij - IniXML
  public   String databaseDirectory="";     // Direktorij s podacima - IniXML
  public   String sNameOfPdf = "";
  public   String acrobatpath="";           // Instalacija Acroba Readera - IniXML
  public   String pdfDirectory="";          // Direktorij PDF - IniXML
  public   String dbDriver="";              // baza : driver  - IniXML
  public   String dbUrl  ="";               // baza : URL - IniXML
  public   String dbUser="";                // baza : korisnicko ime - IniXML
  public   String dbPassword="";            // baza : korisnicka lozinka - IniXML
  public   String dateFormat="";            // format ispisa datuma - IniXML

  public   Connection con;

  public   JFrame frame;
  public   String p_poduzece = "0";
  public   String p_nivo     = "0";
  public   String p_skladiste= "0";
  public   String p_trgovina = "0";
  public   String p_godina   = "0";
  public   String p_status   = "0";
  public   String p_operater   = "";
  /**
   * Parsed from args[7] in the constructor and not read again in the shown code.
   */
  public   int    p_tip_autom_obrade = 0;         // tip automatske obrade

  public   String w_filter = "";

  WindowEvent windowClosingEvent;
  protected    JLabel poruka;
  
  
  /**
   * Last message set by the article-code editor: " " after a code is accepted, error text after
   * one is rejected. The OK handler shows it in the confirmation dialog.
   */
  public String werrmsg =" ";
  public JFormattedTextField w_sifpart;
  public Tpartner_Combo Csifpart;
  JFormattedTextField w_od;
  JFormattedTextField w_do;
  JFormattedTextField w_dvo;
  JTextArea           w_opis;
  JCheckBox           c_kreveti;
  JFormattedTextField w_brojkam;
  JFormattedTextField w_brojkam2;
  JRadioButton        button4;
  JRadioButton        button5;
  Ttipcije_Combo      Ctipcije;
  JTable jt;
  /**
   * Column headers and the 10x4 row data the JTable is built from.
   */
  Object[] vtablenames;
  /**
   * Not assigned or read anywhere in the shown code.
   */
  Vector vfield;
  /**
   * JTable(Object[][], Object[]) builds a model that reads straight from this array, so a write
   * here appears in the table once it is repainted.
   */
  Object[][] vrow;
  /**
   * One article code per table row, 0 meaning no article. The array itself is passed to
   * Fu07p22.main, so its contents at the moment OK is pressed are what the run receives.
   */
  int[] vsifart = new int[10]; // privremena sifra artikla
  /**
   * Set as a side effect of the table's isCellEditable override. CE_sifart uses red as the row it
   * is editing, because it keeps no row index of its own.
   */
  int red=0;
  int stupac=0;
  TableColumn redbr;
  TableColumn sifart;
  TableColumn nazart;
  TableColumn cijena;
  String pom_nazart="";
  double pom_cijena=0;
  /**
   * Never attached to the table. It only serves as the source of the TableModelEvent that forces a
   * repaint after CE_sifart writes into vrow.
   */
  DefaultTableModel _model= new DefaultTableModel();  // da bi se mogla aktivirati promjena u nazivu i cijeni
  /**
   * Filled by ctrl_oj with up to five "sifpart/brojobj, " entries and shown by ctrl_unos when the
   * check fails.
   */
  String objekti="";
    

  /**
   *
   * @param args Command line parameters
   */
  public Fu07p21(String[] args) 
{

  super.setTitle(Fun.Convert("Automatsko fakturiranje po volumenu - vikendaši"));
  frame = this;


    //getting parameters
    p_poduzece = args[0];
    // Eight arguments are expected, in this fixed order. Fewer throw
    // ArrayIndexOutOfBoundsException, and a non-numeric args[7] throws NumberFormatException,
    // before any window exists.
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_tip_autom_obrade = Integer.parseInt (args[7]);

    // If loading fails, the trace is printed and the options below fall back to their defaults,
    // "N/A" for paths and credentials and dd/MM/yyyy for dates.
    try {IniXml.IniXml();}
    catch(Exception ep){ep.printStackTrace();}

    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory" ,"N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory" ,"N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath" ,"N/A");
    dbDriver=IniXml.opcije.get("dbDriver" ,"N/A");
    dbUrl  =IniXml.opcije.get("dbUrl" ,"N/A");
    dbUser=IniXml.opcije.get("dbUser" ,"N/A");
    dbPassword=IniXml.opcije.get("dbPassword" ,"N/A");
    dateFormat=IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy");


    try
    {
      String databaseDriverName = dbDriver;
      // Creating the driver class by name registers it with DriverManager before getConnection is
      // called.
      Class.forName(databaseDriverName).newInstance();
      // On failure the error is only printed and con stays null. ctrl_unos then refuses the run,
      // and ctrl_art throws NullPointerException, which its SQLException handler does not catch.
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle)
    { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    addWindowListener( new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e ) 
      {
        // Only this frame is released. The launcher's JVM is not ended here.
        frame.dispose();
      }
    });


    setSize( 700,500);
    Fun.center(this);

    try
    {
    // Each "*" accepts any single character, so both interest-run fields take exactly three
    // characters.
    MaskFormatter f_tipcije  = new MaskFormatter("***");
    // All three date fields format and parse with the configured dateFormat. ctrl_unos parses with
    // the same pattern, and the raw text is passed on unchanged.
    w_od   = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_do   = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_dvo  = new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_brojkam  = new JFormattedTextField(f_tipcije);
    w_brojkam2  = new JFormattedTextField(f_tipcije);
    c_kreveti= new JCheckBox();
    c_kreveti.setSelected(false);
    w_opis = new JTextArea("",4,40);
    w_opis = new JTextArea("",4,40);
    w_opis.setLineWrap(true);
    w_opis.setWrapStyleWord(true);
    JScrollPane f_1_pane = new JScrollPane(w_opis);

    w_od.setValue  (new Date());
    w_do.setValue  (new Date());
    w_dvo.setValue (new Date());
    // An empty value in these fields is replaced by "0" when the parameters are built, so a blank
    // field and a zero both reach Fu07p22 as "0".
    w_brojkam.setValue(new String ("0"));
    w_brojkam2.setValue(new String ("0"));

    JLabel l_od  = new JLabel("Za razdoblje od");
    JLabel l_do  = new JLabel("do");
    JLabel l_dvo = new JLabel("Datum dospijeća");
    JLabel l_tipcije= new JLabel("Tip cijene: 212, 222, 223");
    JLabel l_opis = new JLabel("Opis");
    JLabel l_kreveti = new JLabel("Obračunati ležajeve");
    JLabel l_brojkam = new JLabel("Brojevi obrada kamata");
    JLabel l_izvorkam = new JLabel("Izvor kamata");

    l_od      .setLabelFor(w_od);
    l_do      .setLabelFor(w_do);
    l_dvo     .setLabelFor(w_dvo);
    l_opis    .setLabelFor(w_opis);
    l_kreveti .setLabelFor(c_kreveti);
    l_brojkam .setLabelFor(w_brojkam);

    w_od      .setToolTipText("Početak razdoblja za automatsku obradu");
    w_do      .setToolTipText("Kraj razdoblja za automatsku obradu");
    w_dvo     .setToolTipText("Rok plaćanja");
    w_opis    .setToolTipText("Opis");
    c_kreveti .setToolTipText("Obračunati ležajeve");
    w_brojkam .setToolTipText("Broj obrade kamata");
    w_brojkam2 .setToolTipText("Broj obrade kamata");
    w_od      .setColumns(6);
    w_do      .setColumns(6);
    w_dvo     .setColumns(6);
    w_brojkam .setColumns(3);
    w_brojkam2 .setColumns(3);
       
    // The two buttons share one group, so exactly one is selected. The first is selected by
    // default and becomes p[14]="2"; the second gives "3".
    button4 = new JRadioButton ("SK Stanovništvo", true);
    button5 = new JRadioButton ("SK Červar", false);
    ButtonGroup group_oj = new ButtonGroup();
    group_oj.add(button4);
    group_oj.add(button5);

    vtablenames=new Object[4];
    vtablenames[0]=new String ("Red. br.");
    vtablenames[1]=new String ("Šifra");
    vtablenames[2]=new String ("Naziv robe - usluge");
    vtablenames[3]=new String ("Cijena");
    vrow=new Object[10][4];
    for (int i=0;i<10;i++)
    {
      // Each row starts as number i+1, code 0, empty name and price 0.0, so vsifart and column 1
      // start in agreement.
      vrow[i][0]=new Integer(i+1);
      vrow[i][1]=new Integer(0);
      vrow[i][2]=new String("");
      vrow[i][3]=new Double(0);
      vsifart[i]=0;
    }
    // Only column 1, the article code, is editable. Name and price are filled by CE_sifart, never
    // typed.
    jt = new JTable(vrow,vtablenames ){
      public boolean isCellEditable (int row, int col)
        { 
         // Swing asks this before it starts an edit, so the row and column stored here belong to
         // the cell about to be edited. The editor relies on that order.
         red=row;
          stupac=col;
          if(col==0) return false;  //redni broj
          else if(col==2) return false;  //naziv artikla
          else if(col==3) return false;  //cijena
          else return true;
        }
        
        public void setValueAt(Object value, int row, int col)
        {
          // Writes only into vrow and fires no model event. That is why CE_sifart calls
          // tableChanged itself after changing name and price.
          vrow[row][col]=value;
        }
    };
    // getInputMap(0, 1, 2) is WHEN_FOCUSED, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and
    // WHEN_IN_FOCUSED_WINDOW. Binding Enter in all three moves to the next cell in the row instead
    // of the next row, even while the editor has focus.
    jt.getInputMap(1).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell"); 
    jt.getInputMap(0).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell"); 
    jt.getInputMap(2).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell"); 
    
    // Must run before the next line, because it assigns the sifart column that receives the
    // editor.
    set_table_property();
    sifart.setCellEditor(new CE_sifart());
    
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
  
    JScrollPane jsp = new JScrollPane(jt);
     
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                  BorderFactory.createTitledBorder(""),
                                  BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane    = new JPanel( );  
    BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.X_AXIS );
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JButton  wok = new JButton("OK");
    JButton  whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    // A button keeps one mnemonic, so this call replaces VK_H: help responds to Alt+P, and OK to
    // Alt+O.
    whelp.setMnemonic(KeyEvent.VK_P);
    wok.setMnemonic(KeyEvent.VK_O);
    wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        poruka.setText(" ");
        // A pending code edit is committed first. If CE_sifart rejects it (empty, 0 or unknown
        // code), the editor stays open and no run starts.
        if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
        if(ctrl_unos())
        {
          // After an accepted code werrmsg is " ", so the dialog shows just the confirmation
          // question. If the user declines, the same text goes to the status label.
          if(!Fun.DaNeDialog(null,werrmsg+"\nPotvrda za nastavak"))
          {
            poruka.setText(werrmsg);
            return;
          }
          // Seventeen slots. p[7] and p[15] stay empty and p[11] is fixed at "0", so only the
          // remaining slots carry form values.
          String p[] =new String[] {"","","","","","","","","","","","","","","","",""};
          p[0]=p_poduzece;
          p[1]=p_nivo;
          p[2]=p_skladiste;
          p[3]=p_trgovina;
          p[4]=p_godina;
          p[5]=p_status;      
          p[6]="Fu07p01_1";
          p[7]="";      
          p[8]=w_od.getText();
          p[9]=w_do.getText();
          p[10]=w_dvo.getText();
          p[11]="0";
          // Blank interest-run fields become "0"; otherwise the trimmed text is passed, e.g. " 12"
          // becomes "12".
          if(w_brojkam.getText().trim().compareTo("")!=0)  
                       p[12]=w_brojkam.getText().trim();
          else   
                       p[12]="0";
          if(w_brojkam2.getText().trim().compareTo("")!=0)  p[13]=w_brojkam2.getText().trim();
          else   p[13]="0";
          if(button4.isSelected()) p[14]="2";
          else                     p[14]="3";  
          // p[16] is "1" only when bed charges are ticked.
          if(c_kreveti.isSelected()) p[16]="1";
          else                     p[16]="0";  
            try
            {
              // Receives the parameter array together with the live description area and the
              // vsifart array, not copies of their text. The red "finished" message appears only
              // if this returns without throwing; on an exception only the stack trace is printed.
              Fu07p22.main(p, w_opis,  vsifart);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Obrada završena"));
            }
            catch(Exception ex)
            {
              ex.printStackTrace();
            }
        } // ctrl_unos
      }  //actionPerformed
    });  //wok addActionListener
    whelp.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          // The help file is expected as <helpDirectory>/Fu07p21.pdf, and Fun.run receives that
          // single path as its argument array.
          String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};  
          try {Fun.run(ppp);}
          catch (Exception e) {e.printStackTrace();}
        }
      }
    );
 
    JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);        
      por.setPreferredSize(new java.awt.Dimension(590,20));
  
   
  

   // Each name on the left of a rule must match the name used in textControlsPane.add below, or
   // XmFormLayout has nothing to place. The table fills the form from 220 px below its top to 75
   // px above its bottom, which leaves room for the status line and buttons.
   String[] constraints = {
    "l_tipcije.left=form.left+40",
    "l_tipcije.vcenter=form.top+40",
    "l_kreveti.left=l_brojkam.left",
    "l_kreveti.top=l_tipcije.top",
    "c_kreveti.left=l_kreveti.right+16",
    "c_kreveti.top=l_kreveti.top",
    "l_od.left=l_tipcije.left",
    "l_od.top=l_tipcije.bottom+20",
    "w_od.left=l_od.right+40",
    "w_od.vcenter=l_od.vcenter",
    "l_do.left=w_od.right+20",
    "l_do.top=l_od.top",
    "w_do.left=l_do.right+20",
    "w_do.top=w_od.top",
    "l_brojkam.left=l_od.right+268",
    "l_brojkam.top=l_od.top",
    "w_brojkam.left=l_brojkam.right+15",
    "w_brojkam.vcenter=l_brojkam.vcenter",
    "w_brojkam2.left=w_brojkam.right+15",
    "w_brojkam2.vcenter=l_brojkam.vcenter",
    "l_dvo.left=l_od.left",
    "l_dvo.top=l_od.bottom+20",
    "w_dvo.left=w_od.left",
    "w_dvo.top=l_od.bottom+20",
    "l_izvorkam.left=l_brojkam.left",
    "l_izvorkam.top=l_dvo.top",
    "button4.vcenter=l_izvorkam.vcenter",
    "button5.vcenter=l_izvorkam.vcenter",
    "button4.hcenter=l_izvorkam.right+65",
    "button5.hcenter=button4.hcenter+100",
    "l_opis.left=l_od.left",
    "l_opis.top=l_dvo.bottom+20",
    "f_1_pane.left=w_od.left",
    "f_1_pane.top=l_opis.top-5",               
    "jsp.top=form.top+220",                  
    "jsp.bottom=form.bottom-75",             
    "jsp.left=form.left+10",                
    "jsp.right=form.right-10",                 
    "por.bottom=wok.top-4",
    "por.hcenter=form.hcenter",    
    "wok.bottom=form.bottom-8",
    "wok.right=form.hcenter-20",
    "whelp.bottom=wok.bottom",
    "whelp.top=wok.top",
    "whelp.left=wok.right+10"
    };


      XmFormLayout mfm= new XmFormLayout(constraints);
      mfm.setDebug(false);  // Borders for debugging...
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new java.awt.Dimension(300,300));

    // Adding components to the pane...
        textControlsPane.add("l_od"       , l_od       );
    
        textControlsPane.add("w_od"       , w_od       ); 
        textControlsPane.add("l_do"       , l_do       );
        textControlsPane.add("w_do"       , w_do       ); 
        textControlsPane.add("l_dvo"      , l_dvo      );
        textControlsPane.add("w_dvo"      , w_dvo      ); 
        textControlsPane.add("l_brojkam"  , l_brojkam      );
        textControlsPane.add("w_brojkam"  , w_brojkam      );
        textControlsPane.add("w_brojkam2" , w_brojkam2      );
        textControlsPane.add("l_izvorkam"  , l_izvorkam      );
        textControlsPane.add("button4"     , button4      );  
        textControlsPane.add("button5"     , button5      );  
        textControlsPane.add("l_tipcije"   , l_tipcije      );  
        textControlsPane.add("l_kreveti"   , l_kreveti      );
        textControlsPane.add("c_kreveti"   , c_kreveti      );
        textControlsPane.add("l_opis"      , l_opis         );
        textControlsPane.add("f_1_pane"    , f_1_pane       );
        textControlsPane.add("por"         , por            );
        textControlsPane.add("whelp"       , whelp          );
        textControlsPane.add("wok"         , wok            );
        textControlsPane.add("jsp"         , jsp            );
       
   // The form panel with XmFormLayout becomes the whole window, so leftPane, built above, is not
   // displayed.
   setContentPane ( textControlsPane );
}
catch(Exception e){e.printStackTrace();}
}
   
  /**
   * Required by the ActionListener interface. The buttons use their own anonymous listeners, so
   * this one does nothing.
   */
  public void actionPerformed(ActionEvent e){}

 
 /**
  * Returns true only when every check passes, and writes the reason for the first failed check to
  * the status label. The connection is checked first because ctrl_oj needs it.
  */
 private boolean  ctrl_unos()
 {
    if(con == null){
        poruka.setText("Nema veze s bazom podataka");
        return false;
    }
    // A run is refused while the company has any object outside OJ 1.
    if(ctrl_oj())
    {
      poruka.setText("Postoje objekti koji nisu u pripadajućoj OJ => "+objekti);
      return false;
    }
    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    java.util.Date wd_datumod;
    try
    {wd_datumod= df.parse(w_od.getText());}
    catch (Exception ep)
    {poruka.setText(Fun.Convert("Unesite početni datum")); return false;}

    java.util.Date wd_datumdo;
    try
    {wd_datumdo = df.parse(w_do.getText());}
    catch (Exception ep)
    {poruka.setText(Fun.Convert("Unesite završni datum")); return false;}
    // Equal start and end dates pass. For example, 01/02/yyyy to 31/01/yyyy of the same year is
    // rejected.
    if(wd_datumod.after(wd_datumdo))
    {poruka.setText(Fun.Convert("Početni datum mora biti manji od završnog")); return false;}
    // The limit applies after trimming, so surrounding whitespace does not count towards the 1024
    // characters.
    if(w_opis.getText().trim().length()>1024)
    {w_opis.requestFocus(); poruka.setText(Fun.Convert("Opis smije imati najviše 1024 znakova")); return false;}
    return true;
 }
 
 /**
  * Sets header font, column widths and alignments, and stores the four TableColumn objects in
  * fields. Only sifart is used afterwards, to attach the editor.
  */
 private void set_table_property()
  {
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth (60);
    jt.getColumnModel().getColumn(1).setPreferredWidth (80);
    jt.getColumnModel().getColumn(2).setPreferredWidth (360);
    jt.getColumnModel().getColumn(3).setPreferredWidth (135);
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
            renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
            renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
            renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
    redbr=jt.getColumnModel().getColumn(0);
    redbr.setCellRenderer(renderer_center);
    sifart=jt.getColumnModel().getColumn(1);
    sifart.setCellRenderer(renderer_right);
    nazart=jt.getColumnModel().getColumn(2);
    nazart.setCellRenderer(renderer_left);
    cijena=jt.getColumnModel().getColumn(3);
    cijena.setCellRenderer(renderer_right);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
  }
  
  /**
   * The edited value it returns is a String, which the table's setValueAt override stores into
   * vrow[row][1] once editing stops.
   */
  private class CE_sifart extends AbstractCellEditor      
                            implements TableCellEditor
  //unos sifre artikla; nakon provjere puni naziv i cijenu u retku
  {
    /**
     * The pattern has no grouping or decimals, so a code is shown as a plain integer.
     */
    DecimalFormat fsifra =new DecimalFormat ("######");
    JComponent component = new JFormattedTextField(fsifra);
    String snazart="";
    /**
     * The one formatted field is reused for every row and starts with the cell's current value,
     * such as "0" for an untouched row.
     */
    public Component getTableCellEditorComponent(final JTable table, Object value,
                                                   final boolean isSelected,
                                                   final int rowIndex, final int vColIndex)   
    {
        Fun.registerEnter((JComponent) component);
        ((JFormattedTextField)component).setText(value.toString());
        return component;
    }
    public Object getCellEditorValue()
    {
      String ccc=((JFormattedTextField)component).getText();
      return ccc;
    }
    /**
     * On Escape, vsifart[red] is set back to the code last stored in vrow, undoing the 0 written
     * by a rejected attempt. A non-numeric stored value leaves vsifart unchanged.
     */
    public void cancelCellEditing() {
        try {
            vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
        } catch(NumberFormatException ne) {}
        super.cancelCellEditing();
    }

    public boolean stopCellEditing()
    {
          String s= (String)getCellEditorValue();
          // Empty and "0" are both refused, and returning false keeps the editor open so the user
          // cannot leave the cell.
          if(s.trim().length()==0||s.trim().compareTo("0")==0 )
                                      {
              werrmsg=Fun.Convert("Obavezan unos artikla");
              poruka.setForeground(Color.red);
              poruka.setText(werrmsg);
              vsifart[red]=0;
              return false;
          }
          else
          {
            werrmsg=" ";
            poruka.setText(werrmsg);
            poruka.setForeground(Color.green.darker());
            // ctrl_art also sets pom_cijena when it finds the article, so the price used below
            // belongs to this code only when a name came back.
            snazart=ctrl_art(s);
            if(snazart.compareTo("")==0)
            {
              werrmsg=Fun.Convert("Artikal ne postoji");
              poruka.setForeground(Color.red);
              poruka.setText(werrmsg);
              vsifart[red]=0;
              return false;
            }
            // These calls go through the override and write name and price straight into
            // vrow[red]. The event built from _model then makes the table repaint from vrow.
            jt.setValueAt(new String (snazart), red, 2);
            jt.setValueAt(new Double (pom_cijena), red, 3);
            jt.tableChanged(new TableModelEvent(_model));
            try
            {
              // ctrl_art has already returned a name, so the code parses. vsifart[red] is updated
              // only after the row is filled.
              Integer.parseInt(s.trim());
              vsifart[red]=  Integer.parseInt(s.trim());
            }
            catch(NumberFormatException n) {}
            // The superclass notifies the table, which calls setValueAt with getCellEditorValue,
            // so the typed text also lands in vrow[red][1].
            return super.stopCellEditing();
          }
        
            
    }

  } //class CE_sifart();
 

 private String ctrl_art(String sifart)
 {
 //provjerava je li sifra broj; ako nije, vraca se prazan niz.
 //Ako artikal postoji, vraca se naziv (a cijena se sprema u pom_cijena),
 //u suprotnom se vraca prazan niz.
  String result="";
  
 try
       {
            // The code is parsed before it is built into the SQL, so only an integer reaches the
            // query. For example, "0012" becomes 12.
            Integer.parseInt(sifart.trim());
        }
        catch(NumberFormatException e)
        {
            return "";
        }  

         // The company number is inserted as text, and only articles of OJ 1 are looked up.
         String sqlstr=" SELECT NAZART, CIJENA "+ 
                       "   FROM TFARTIKLI   "+
                       "   WHERE  PODUZECE  = "+p_poduzece+
                       "    AND  OJ        = 1"+
                       "    AND  SIFART    = "+Integer.parseInt(sifart.trim());
        try
        {
            Statement st = con.createStatement();            
            ResultSet rs=st.executeQuery(sqlstr);
            // Only the first matching row is read. With no match, result stays "" and pom_cijena
            // keeps the price from an earlier lookup.
            if(rs.next()) 
            {
                result=Fun.myGetString(rs, "nazart");
                pom_cijena=Fun.myGetDouble(rs,"cijena");
            }
            rs.close();
            st.close();
        }
        catch(java.sql.SQLException e)
        {
            e.printStackTrace();
            System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
        }
        return result;

 }
     /**
      * A non-empty objekti always ends with ", ".
      */
     private boolean ctrl_oj()
 //provjerava postoje li objekti koji nisu u OJ 1
 //puni string objekti vrijednostima sifpart/brojobj
 //za najvise 5 objekata (6. se ne prikazuje)
 {
  boolean result=false;
  objekti="";
         String sqlstr=" SELECT SIFPART, BROJOBJ   " +
                       " FROM TOBJEKT          " +
                       " WHERE  PODUZECE = "+p_poduzece+
                       "    AND  OJ       <> 1 ";
      try
      {
        Statement st = con.createStatement();
        ResultSet rs=st.executeQuery(sqlstr);
        int i=0;
        // rs.next() is evaluated before the counter check, so a sixth row is fetched but not
        // added. With seven objects outside OJ 1, objekti lists the first five, e.g. "12/3, 15/1,
        // ...".
        while(rs.next() && i<5)
        {
          // The method returns true when at least one object of the company lies outside OJ 1.
          // After a SQL error it returns true too, and the check does not pass.
          result=true;
          i++;
          objekti=objekti+Fun.myGetInt(rs,"sifpart")+"/"+Fun.myGetInt(rs,"brojobj")+", ";
        }
        rs.close();
        st.close();
      }
      catch(java.sql.SQLException e)
        {
            // A failed query also blocks the run, and the status label then shows the prefix with
            // an empty or partial object list.
            result = true;
            e.printStackTrace();
            System.out.println(sqlstr);
            System.out.println(e.getErrorCode());
            System.out.println(e.getSQLState());
            System.out.println(sqlstr);
        }
      return result;
 } //ctrl_oj()

   /**
    * Expects the same eight launcher arguments as the constructor. Any exception while building
    * the window is printed, and the frame is not shown.
    */
   public static void main(String[] args)
 {
   try
   {
    Fu07p21 tf=new Fu07p21(args);
    // Stores a closing event for this frame. Nothing in the shown code dispatches it.
    tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
    tf.setVisible(true);
    }
    catch(Exception e) 
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }

 } //main

}
