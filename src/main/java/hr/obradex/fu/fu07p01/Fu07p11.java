/*
 * Collects the inputs for an automatic invoicing run in a Swing window and passes them to
 * Fu07p12.main. These inputs are a period, a due date, two interest-processing numbers, an
 * interest source, a bed-charge flag, a description and up to ten article codes. The constructor
 * takes company and context values from the command-line arguments, reads settings through IniXml,
 * opens a JDBC connection and lays the form out by named constraints. The article-code column is
 * edited by CE_sifart, which looks each code up through ctrl_art, writes the name and price into
 * vrow and keeps the code in vsifart under the row index red. The OK button commits any open edit,
 * validates through ctrl_unos and asks for confirmation, then builds a 17-element parameter array
 * for the run.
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
import java.awt.event.WindowListener;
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
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Fu07p11  extends MyJFrame 
implements ActionListener {

  /**
   * Forms the help file path as helpDirectory + "/" + w_prghelp + ".pdf" when the help button is
   * pressed.
   */
  public String w_prghelp=      "Fu07p11" ;
  /**
   * The constructor fills these from IniXml.opcije; any key absent there leaves the literal "N/A",
   * except dateFormat, which defaults to dd/MM/yyyy.
   */
  public String helpDirectory=  "";
  public String databaseDirectory=  "";
  public String sNameOfPdf=     "" ;
  public String acrobatpath=    "" ;
  public String pdfDirectory=   "" ;
  public String dbDriver=       "" ;
  public String dbUrl=          "" ;
  public String dbUser=         "" ;
  public String dbPassword=     "" ;
  public String dateFormat=     "" ;

  /**
   * Stays null when the driver or connection fails; ctrl_unos checks for that before any query
   * runs.
   */
  public Connection  con ;
 
  public JFrame frame ;
  
  // Posebno za  automatsko fakturiranje po volumenu 
  public String p_poduzece             =   "0" ;
  /**
   * Overwritten in the constructor from args[0] to args[8], in declaration order; args[7] is
   * parsed to an int.
   */
  public String p_nivo                 =   "0" ;
  public String p_skladiste            =   "0" ;
  public String p_trgovina             =   "0" ;
  public String p_godina               =   "0" ;
  public String p_status               =   "0" ;
  public String p_operater             =   "" ;
  public int    p_tip_autom_obrade     =    0  ;
  public String p_spec                 =   "" ;
  public String w_filter               =   "" ;

  WindowEvent windowClosingEvent ;
  protected JLabel poruka ;
  /**
   * Shared message text: CE_sifart.stopCellEditing sets it to an error or to a single space, and
   * the OK handler shows it in the confirmation dialog and, on refusal, in poruka.
   */
  public  String   werrmsg               = " " ;
 
  public JFormattedTextField w_sifpart ;
  public Tpartner_Combo Csifpart ;
 
  JFormattedTextField w_od     ;
  JFormattedTextField w_do     ;
  JFormattedTextField w_dvo    ;
  JTextArea w_opis ;
  JCheckBox c_kreveti ;
  /**
   * Both interest-number fields use a three-character mask; a blank field is sent as "0".
   */
  JFormattedTextField w_brojkam ;
  JFormattedTextField w_brojkam2 ;

  JRadioButton button4, button5;
  Ttipcije_Combo Ctipcije ;

  JTable jt ;
  /**
   * Column headers for the four table columns: row number, article code, name and price.
   */
  Object[] vtablenames ;
  Vector vfield ;
  /**
   * Backing array of 10 rows by 4 columns; the table reads from it and its overridden setValueAt
   * writes straight into it.
   */
  Object[][] vrow       ;
  /**
   * Article code per table row, passed to Fu07p12; 0 marks a row with no accepted article.
   */
  int[]    vsifart =  new int[10] ;
  /**
   * Row and column of the last isCellEditable call; CE_sifart uses red as the row it is editing.
   */
  int red =0 ;
  int stupac =0 ;
  TableColumn redbr ;
  TableColumn sifart ;
  TableColumn nazart ;
  TableColumn cijena ;
  String pom_nazart = "" ;
  /**
   * Set by ctrl_art as a side effect when an article is found, and read immediately afterwards by
   * stopCellEditing for the price column.
   */
  double pom_cijena = 0.00 ;
  /**
   * The table is not built on this model; it only serves as the source of the refresh event fired
   * after a code is accepted.
   */
  DefaultTableModel _model = new DefaultTableModel();
  /**
   * Filled by ctrl_oj with up to five "sifpart/brojobj, " entries for the error message.
   */
  String objekti = "" ;

    /**
     * Expects at least nine arguments with args[7] numeric; otherwise the exception reaches the
     * catch in main and no window is shown.
     */
    public Fu07p11( String[] args) {

  super.setTitle("Automatsko fakturiranje po volumenu") ;
  frame = this ;

  p_poduzece             =   args[0];
  p_nivo                 =   args[1];
  p_skladiste            =   args[2];
  p_trgovina             =   args[3];
  p_godina               =   args[4];
  p_status               =   args[5];
  p_operater             =   args[6];
  p_tip_autom_obrade     =   Integer.parseInt(args[7]) ;
  p_spec                 =   args[8];



    // A failure loading settings is only printed, and the lookups below still run.
    try { 
          IniXml.IniXml() ;
       } catch (Exception ep ) { 
         ep.printStackTrace();
       } 
    helpDirectory  =          IniXml.opcije.get("helpDirectory",     "N/A") ; 
    databaseDirectory   =     IniXml.opcije.get("databaseDirectory",  "N/A") ; 
    pdfDirectory   =          IniXml.opcije.get("pdfDirectory",  "N/A") ; 
    acrobatpath    =          IniXml.opcije.get("acrobatpath",      "N/A") ; 
    dbDriver       =          IniXml.opcije.get("dbDriver",         "N/A") ; 
    dbUrl          =          IniXml.opcije.get("dbUrl",            "N/A") ; 
    dbUser         =          IniXml.opcije.get("dbUser",           "N/A") ; 
    dbPassword     =          IniXml.opcije.get("dbPassword",       "N/A") ; 
    dateFormat     =          IniXml.opcije.get("dateFormat",  "dd/MM/yyyy") ; 


    // Loads the driver class named in settings and connects; any failure is printed and leaves con
    // null.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

    // Zatvaranje prozora
    WindowListener wl = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        frame.dispose();
      }
    };
    addWindowListener(wl);
    // Landing physically within the middle of the screen:
    setSize(700, 500) ;
    Fun.center(this);



   try {
      // One mask of three arbitrary characters is shared by both interest-number fields.
      MaskFormatter f_tipcije =     new MaskFormatter("***");
      
      // The date fields use the same dateFormat pattern that ctrl_unos later uses to re-parse
      // their text.
      w_od  =       new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
      w_do  =       new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
      w_dvo =       new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
      w_brojkam =   new JFormattedTextField(f_tipcije);
      w_brojkam2 =  new JFormattedTextField(f_tipcije);
      c_kreveti  =  new JCheckBox()  ;
      c_kreveti.setSelected(false);
      w_opis    =   new JTextArea("" , 4 , 40);
      w_opis    =   new JTextArea("obra\u010dun za 10.,11.,12. mjesec 2010. godine" , 4 , 40);
      w_opis.setLineWrap(true);
      w_opis.setWrapStyleWord(true);
      JScrollPane  f_1_pane = new JScrollPane( w_opis) ;

      // All three dates default to today; since the ordering checks use a strict after(), equal
      // dates pass validation.
      w_od.setValue(new Date()) ;
      w_do.setValue(new Date()) ;
      w_dvo.setValue(new Date()) ;
      w_brojkam.setValue(new String("0")) ;
      w_brojkam2.setValue(new String("0")) ;

      JLabel     l_od      = new JLabel("Za razdoblje od");
      JLabel     l_do      = new JLabel("do");
      JLabel     l_dvo     = new JLabel("Datum dospije\u0107a");
      JLabel     l_tipcije = new JLabel("Tip cijene: 212, 222, 223");
      JLabel     l_opis    = new JLabel("Opis");
      JLabel     l_kreveti = new JLabel("Obra\u010dunati le\u017eajeve");
      JLabel     l_brojkam = new JLabel("Brojevi obrada kamata");
      JLabel     l_izvorkam= new JLabel("Izvor kamata");
      l_od.setLabelFor(w_od);
      l_do.setLabelFor(w_do);
      l_dvo.setLabelFor(w_dvo);
      l_opis.setLabelFor(w_opis);
      l_kreveti.setLabelFor(c_kreveti);
      l_brojkam.setLabelFor(w_brojkam);

       w_od.setToolTipText("Po\u010detak razdoblja za automatsku obradu");
       w_do.setToolTipText("Kraj razdoblja za automatsku obradu");
       w_dvo.setToolTipText("Rok pla\u0107anja");
       w_opis.setToolTipText("Opis");
       c_kreveti.setToolTipText("Obra\u010dunati le\u017eajeve");
       w_brojkam.setToolTipText("Broj obrade kamata");
       w_brojkam2.setToolTipText("Broj obrade kamata");
       
       w_od.setColumns(6) ; 
       w_do.setColumns(6) ;
       w_dvo.setColumns(6) ;
       w_brojkam.setColumns(3) ;
       w_brojkam2.setColumns(3) ;

       // The choice becomes par[14]: "2" when button4 is selected, otherwise "3"; the ButtonGroup
       // keeps exactly one selected.
       button4 = new JRadioButton("SK Stanovni\u0161tvo", true);
       button5 = new JRadioButton("SK \u010cervar", false);

       //Group the radio buttons.
       ButtonGroup group_oj = new ButtonGroup();
       group_oj.add(button4);
       group_oj.add(button5);

//  Tablica artikala
      vtablenames    = new Object[4];
      vtablenames[0] = new String("Red. br.");
      vtablenames[1] = new String("\u0160ifra");
      vtablenames[2] = new String("Naziv robe - usluge");
      vtablenames[3] = new String("Cijena");

      // Ten rows match the ten slots of vsifart; column 0 holds the row number 1 to 10.
      vrow    = new Object[10][4] ;
      for (int i=0; i <10; i++) {
         vrow[i][0]= new Integer(i+1);
         vrow[i][1]= new Integer(0);
         vrow[i][2]= new String("");
         vrow[i][3]= new Double(0.00);
         vsifart[i] = 0 ;
      }


      // The anonymous subclass locks every column except the article code and routes edits into
      // vrow.
      jt=new JTable(   vrow, vtablenames
              ) {
              // Records the queried cell in red/stupac as a side effect, so the editor knows which
              // row it is working on.
              public boolean isCellEditable(int row, int col) {
                red=row; stupac = col ;

                if (col == 0 ) { return false; }
                else
                if (col == 2 ) { return false; }
                else
                if (col == 3 ) { return false; }
                else {
                  return true;
                }
              }
              // Writes to vrow without going through the model, so no change event is fired;
              // stopCellEditing therefore calls tableChanged itself.
              public void setValueAt(Object value, int row, int col) {
                  vrow[row][col] = value;
              }
          } ;
    // Enter is bound in all three input maps so that it moves to the next cell instead of the next
    // row.
    jt.getInputMap(JTable.WHEN_FOCUSED).
        put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
    jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).
        put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
    jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW ).
        put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
    // Must run before the next line because it assigns the sifart column field.
    set_table_property() ;
    sifart.setCellEditor(new CE_sifart()) ;

      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;
      jt.setColumnSelectionAllowed(false) ;

      JScrollPane jsp=new JScrollPane(jt);

      //Create a text control to display action results.
            poruka= new JLabel(" ");
            // Status line: dark green for normal text and red for errors or the completion notice.
            poruka.setHorizontalAlignment(JLabel.CENTER);
            poruka.setForeground(Color.green.darker()); // postavi boje
           
       
      JPanel textControlsPane = new JPanel();
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5,5,5,5)));
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      JButton wok    = new JButton("OK");
      JButton whelp    = new JButton( Fun.Convert( "Pomo}")  );
      wok.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      whelp.setMnemonic(KeyEvent.VK_P);
      wok.setMnemonic(KeyEvent.VK_O);

      // The OK handler commits the edit, validates, confirms, builds the parameters and starts the
      // run, in that order.
      wok.addActionListener( new ActionListener() {
         public void actionPerformed( ActionEvent e ) {
           poruka.setText(" ") ;
           // Aborts if an open code edit cannot be committed, such as an empty or unknown article,
           // so vsifart never holds a half-edited row.
           if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
           if (ctrl_unos()) {
              // Declining the confirmation copies werrmsg to the status line and starts nothing.
              if (! Fun.DaNeDialog(null, werrmsg+"\n"+  "Potvrda za nastavak" )) {
                 poruka.setText(werrmsg) ;
                 return ;
              }

              // Seventeen slots; slots 6, 7 and 11 get fixed values and the rest come from
              // parameters and form fields.
              String[] par = {"","","","","","","","","","","","","","","","",""} ;
              par[ 0] = p_poduzece            ;
              par[ 1] = p_nivo                ;
              par[ 2] = p_skladiste           ;
              par[ 3] = p_trgovina            ;
              par[ 4] = p_godina              ;
              par[ 5] = p_status              ;
              par[ 6] = "Fu07p01_1"           ;
              par[ 7] = ""                    ;
              par[ 8] = w_od.getText()        ;
              par[ 9] = w_do.getText()        ;
              par[10] = w_dvo.getText()       ;
              par[11] = "0"                   ;
              // An empty mask reads as spaces, for example "   ", which trims to "" and is sent as
              // "0".
              if (w_brojkam.getText().trim().compareTo("") != 0)    {
                  par[12] = w_brojkam.getText().trim() ;
              } else {
                  par[12] = "0" ;
              }
              if (w_brojkam2.getText().trim().compareTo("") != 0)    {
                  par[13] = w_brojkam2.getText().trim() ;
              } else {
                  par[13] = "0" ;
              }
              if (button4.isSelected())  {
                par[14] = "2" ;
              } else {
                par[14] = "3" ;
              }
              par[15] = p_spec                ;
              if (c_kreveti.isSelected())  { 
                par[16] = "1" ;  // da
              } else { 
                par[16] = "0" ;  // ne
              } 

              // Passes the description component itself and the live vsifart array. An exception
              // is only printed, and the completion text is then not shown.
              try {
              Fu07p12.main (par ,w_opis,  vsifart  );
              poruka.setForeground(Color.red) ;
              poruka.setText( Fun.Convert( "Obrada zavr\u0161ena" )) ;
              } catch (Exception  ex )   {
                ex.printStackTrace();
              }
           }
         }
      });

      // Opens the help PDF through Fun.run; failures are printed.
      whelp.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent event ) {
               String[] ppp = { helpDirectory + "/" + w_prghelp+ ".pdf" };
               try { Fun.run( ppp ) ; } catch
                  (Exception e) { e.printStackTrace () ; }
            } } 
      );

            JPanel por=new JPanel();
            por.setLayout(new GridLayout());
            por.add(poruka);
            por.setPreferredSize(new Dimension(590, 20));


    // Each entry ties one edge or centre of a named component to an edge of another component or
    // of the form, plus an offset. For example, l_od.top=l_tipcije.bottom+20 places the date row
    // 20 pixels below the price-type label. The names must match those given to add below.
    String[] constraints =       {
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
  XmFormLayout mfm;
  mfm = new XmFormLayout(constraints);
  mfm.setDebug(false);
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension(300,300)) ;
  textControlsPane.add("l_od",              l_od);
  textControlsPane.add("w_od",              w_od);
  textControlsPane.add("l_do",              l_do);
  textControlsPane.add("w_do",              w_do);
  textControlsPane.add("l_dvo",             l_dvo);
  textControlsPane.add("w_dvo",             w_dvo);
  textControlsPane.add("l_brojkam",         l_brojkam);
  textControlsPane.add("w_brojkam",         w_brojkam);
  textControlsPane.add("w_brojkam2",        w_brojkam2);
  textControlsPane.add("l_izvorkam",        l_izvorkam);
  textControlsPane.add("button4",           button4);
  textControlsPane.add("button5",           button5);
  textControlsPane.add("l_tipcije",         l_tipcije);
  textControlsPane.add("l_kreveti",         l_kreveti);
  textControlsPane.add("c_kreveti",         c_kreveti);
  textControlsPane.add("l_opis",            l_opis);
  textControlsPane.add("f_1_pane",          f_1_pane);
  textControlsPane.add("por",               por);
  textControlsPane.add("whelp",             whelp);
  textControlsPane.add("wok",               wok);
  textControlsPane.add("jsp",               jsp);
  // The form panel with all components becomes the whole content pane.
  setContentPane(textControlsPane);

   }
    catch (Exception e) {
        e.printStackTrace ();
    }

  }

     /**
      * The frame's own listener does nothing; both buttons have their own listeners.
      */
     public void actionPerformed(ActionEvent e)  {
     }

    /**
     * Checks run in a fixed order: connection, organisational unit, the three dates, their
     * ordering, then description length. The first failure writes poruka and returns false.
     */
    private boolean ctrl_unos() {

      if(con == null){
        poruka.setText("Nema veze s bazom podataka");
        return false;
      }
      // Svi objekti poduzeca moraju biti u OJ 1
      if (ctrl_oj() ) { 
        poruka.setText("Postoje objekti koji nisu u pripadaju\u0107oj OJ"
           + " => " + objekti );
        return false;
      } 
      // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
      // next month instead of failing.
      SimpleDateFormat df = new SimpleDateFormat(dateFormat) ;
      Date wd_datumod = null ;
      try {
        wd_datumod =  df.parse(w_od.getText()) ;
      }
      catch ( Exception ep ) {
        poruka.setText(Fun.Convert("Unesite po\u010detni datum"));
        return false ;
      }

      
      Date wd_datumdo = null ;
      try {
        wd_datumdo =  df.parse(w_do.getText()) ;
      }
      catch ( Exception ep ) {
        poruka.setText(Fun.Convert("Unesite zavr\u0161ni datum"));
        return false ;
      } 

      Date wd_datumdvo = null ;
      try {
        wd_datumdvo =  df.parse(w_dvo.getText()) ;
      }
      catch ( Exception ep ) {
        poruka.setText(Fun.Convert("Unesite datum dospije\u0107a"));
        return false ;
      } 

      // Start after end is rejected, for example a start of 10/03/2010 with an end of 05/03/2010;
      // equal dates pass.
      if (wd_datumod.after(wd_datumdo)) {
        poruka.setText(Fun.Convert("Po\u010detni datum mora biti manji od zavr\u0161nog"));
        return false ;
      }

      // The due date may equal the end date but not precede it.
      if (wd_datumdo.after(wd_datumdvo)) {
        poruka.setText(Fun.Convert("Datum dospije\u0107a mora biti ve\u0107i ili jednak od zavr\u0161nog"));
        return false ;
      }

      // Counts characters after trimming, so surrounding whitespace does not count toward the 1024
      // limit.
      if (w_opis.getText().trim().length() > 1024)  {
         w_opis.requestFocus();
         poruka.setText(Fun.Convert("Opis smije imati najvi\u0161e 1024 znakova"));
         return false ;
      }
      return true ;
    } 

    /**
     * Sets the header font, the column widths and the alignment per column, and stores the four
     * columns in fields for later use.
     */
    private void set_table_property() {
    Font pomfont=new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont) ;

    jt.getColumnModel().getColumn(0).setPreferredWidth(60) ;
    jt.getColumnModel().getColumn(1).setPreferredWidth(80) ;
    jt.getColumnModel().getColumn(2).setPreferredWidth(360);
    jt.getColumnModel().getColumn(3).setPreferredWidth(135);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(JLabel.RIGHT);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(JLabel.LEFT);
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(JLabel.CENTER);

    redbr  = jt.getColumnModel().getColumn(0);
    redbr.setCellRenderer(renderer_center) ;
    sifart = jt.getColumnModel().getColumn(1);
    sifart.setCellRenderer(renderer_right);
    nazart = jt.getColumnModel().getColumn(2);
    nazart.setCellRenderer(renderer_left);
    cijena = jt.getColumnModel().getColumn(3);
    cijena.setCellRenderer(renderer_right);

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;
    jt.setColumnSelectionAllowed(false) ;

    } // set_table_property()

    /**
     * Editor for the article-code column; it accepts a code only when ctrl_art finds an article
     * and keeps vsifart in step with the table.
     */
    private class CE_sifart extends AbstractCellEditor implements TableCellEditor {
      DecimalFormat  fsifra = new DecimalFormat("######");
      JComponent component = new JFormattedTextField(fsifra);
      String snazart = "" ;

      public Component getTableCellEditorComponent(JTable table,
      Object value, boolean isSelected, int rowIndex, int vColIndex) {
        Fun.registerEnter(component);
        ((JFormattedTextField)component).setText(value.toString());
        return component;
      }

      /**
       * Returns the raw field text, so the table stores a String in vrow[row][1] in place of the
       * original Integer.
       */
      public Object getCellEditorValue() {
        String ccc = (String)((JFormattedTextField)component).getText() ;
        return ccc ;
      }

      /**
       * Cancelling re-reads the code already in the table into vsifart[red]; a non-numeric value
       * leaves vsifart unchanged.
       */
      public void cancelCellEditing() {
        try {
          vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
        } catch(NumberFormatException ne) {}
        super.cancelCellEditing();
      }

      /**
       * Returning false keeps the editor open with the error in red. For example, " 42 " trims to
       * "42" and is looked up; if found, the name and price go into row red and vsifart[red]
       * becomes 42.
       */
      public boolean stopCellEditing() {
        String s = (String)getCellEditorValue() ;

        if ( (s.trim().length() == 0) ||
             ( s.trim().compareTo("0") == 0 ) ) {
          werrmsg = Fun.Convert("Obavezan unos artikla") ;
          poruka.setForeground(Color.red) ;
          poruka.setText( werrmsg ) ;
          vsifart[red] = 0 ;
          return false ;
        }
        werrmsg = " " ;
        poruka.setText( werrmsg ) ;
        poruka.setForeground(Color.green.darker()) ;
        snazart=ctrl_art(s) ;

        if (snazart.compareTo("") == 0 ) {
           werrmsg = Fun.Convert("Artikal ne postoji") ;
           poruka.setForeground(Color.red) ;
           poruka.setText( werrmsg ) ;
           vsifart[red] = 0 ;
           return false ;
        }
        // These calls go through the overridden setValueAt, so they land directly in vrow.
        jt.setValueAt( new String(snazart),  red, 2);
        jt.setValueAt( new Double(pom_cijena),  red, 3);
        // Asks the table to refresh its display, since the writes above fire no event.
        jt.tableChanged(new TableModelEvent(_model));

        try {
          Integer.parseInt(s.trim()) ;
          vsifart[red] = Integer.parseInt(s.trim()) ;
        } catch (NumberFormatException e1) { }

        // The superclass notifies the table, which then stores getCellEditorValue() in column 1
        // through setValueAt.
        return super.stopCellEditing();
      } // stopCellEditing() 
    } // class CE_sifart 



    /**
     * Returns the article name, or "" when the code is non-numeric, has no match for this company
     * in unit 1, or the query fails. Only the first matching row is used.
     */
    private String ctrl_art( String sifart ) {
      String nazart = "" ;
     
      try {
        Integer.parseInt(sifart.trim()) ;
      } catch (NumberFormatException e1) { return "" ; }

      String sqlstr=  " SELECT NAZART, CIJENA" +
                      "    FROM TFARTIKLI  " +
                      "    WHERE  PODUZECE  = "+   p_poduzece +
                      "    AND  OJ        = 1"                 +
                      "    AND  SIFART    = "+   Integer.parseInt(sifart.trim());
                                      
      try {
        Statement st = con.createStatement();
        ResultSet rs = st.executeQuery(sqlstr);
        if (rs.next()) {
          nazart    = Fun.myGetString (rs, "nazart");
          pom_cijena= Fun.myGetDouble (rs, "cijena");
        }

        rs.close();
        st.close();
      } catch (SQLException e) {
        e.printStackTrace();
        System.out.println(sqlstr);
        System.out.println(e.getErrorCode());
        System.out.println(e.getSQLState());
        System.out.println(sqlstr);
      } 
      return  nazart  ;

    }


    /**
     * Returns true when the company has any object whose OJ is not 1. On a SQL error it returns
     * true, which stops entry.
     */
    private boolean ctrl_oj() {
      boolean result = false ;

      // Cleared on every call so that the message lists only the objects found this time.
      objekti = "" ;

      String sqlstr=  " SELECT SIFPART, BROJOBJ" +
                      "    FROM TOBJEKT       " +
                      "    WHERE  PODUZECE = "+   p_poduzece +
                      "    AND  OJ       <> 1 " ; 

      try {
        Statement st = con.createStatement();
        ResultSet rs = st.executeQuery(sqlstr);
        int i = 0 ;
        // At most five objects are listed, each followed by ", ", for example "12/3, 15/1, ".
        // result turns true on the first row.
        while (rs.next() && i < 5 ) {
          result = true ;
          i++ ;
          objekti = objekti + Fun.myGetInt(rs, "sifpart") + "/" +
                    Fun.myGetInt(rs, "brojobj") +   ", " ;
        }
        rs.close();
        st.close();
      } catch (SQLException e) {
         result = true;
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
      }
      return result ;
    }


    /**
     * Builds the window from the arguments and shows it; constructor failures such as missing or
     * non-numeric arguments are printed here.
     */
    public static void main(String[] args) {

      try {
          Fu07p11 tf =   new Fu07p11(args);
          tf.windowClosingEvent =
            new WindowEvent(tf, java.awt.event.WindowEvent.WINDOW_CLOSING);
          tf.setVisible(true);
      } catch (Exception e) {
        e.printStackTrace() ;
        System.out.println("Error in main");
      }
  }

} // class
