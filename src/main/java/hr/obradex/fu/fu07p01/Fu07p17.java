/*
 * Builds a Swing window that gathers the settings for an automatic invoicing run by contracted
 * volume, checks them against the database, and passes them to Fu07p18.main. The constructor reads
 * startup arguments and configuration, opens a JDBC connection, and lays out date fields, a
 * description area, price-option radio buttons and a ten-row article table. Typing a code into the
 * table's code column goes through CE_sifart, which looks the article up with ctrl_art, fills in
 * name and price, and records the code in vsifart. The OK button commits any open edit, runs
 * ctrl_unos (connection, ctrl_oj, description length), asks for confirmation, then builds the
 * parameter array and starts the run.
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

/**
 * Frame for the invoicing parameters; the OK and help buttons carry their own anonymous listeners,
 * and the table editor shares state with the frame through the fields red, pom_cijena, werrmsg and
 * vsifart.
 */
public class Fu07p17 extends MyJFrame implements ActionListener {
	
  /**
   * Base name of the help document; the help button opens helpDirectory + "/" + this value +
   * ".pdf".
   */
  public String  w_prghelp = "Fu07p17";
  public String  helpDirectory = "";
  public String  databaseDirectory= "";
  public String  sNameOfPdf = "";
  public String  acrobatpath = "";
  public String  pdfDirectory = "";
  public String  dbDriver = "";
  public String  dbUrl = "";
  public String  dbUser = "";
  public String  dbPassword = "";
  public String  dateFormat = "";

  /**
   * Stays null when the driver or connection fails in the constructor; ctrl_unos checks for that
   * before any query runs.
   */
  public Connection con;
  public JFrame  frame;
  /**
   * These defaults are replaced from the first seven startup arguments; p_poduzece is also put
   * straight into the SQL text of ctrl_art and ctrl_oj.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = ""; 
  public int    p_tip_autom_obrade = 0;

  public String w_filter = "";
  WindowEvent windowClosingEvent;
  protected JLabel poruka;
  /**
   * Last message set by the code editor; the OK handler shows it in the confirmation dialog and,
   * if the user declines, on the status line.
   */
  public String werrmsg = " "; 
  //Swing components
  public JFormattedTextField w_sifpart;
  public Tpartner_Combo Csifpart;
  JFormattedTextField w_tipcije;
  JFormattedTextField w_od;
  JFormattedTextField w_dvo;
	
  JTextArea w_opis;
  JTextArea w_opis2;
  JCheckBox c_minrac;
  
  JRadioButton button1;
  JRadioButton button2;
  JRadioButton button3;

  Ttipcije_Combo Ctipcije;
  JTable jt;
  Object[] vtablenames;
  Vector vfield;
  Object[][] vrow;
  /**
   * Article code per table row, with 0 meaning no accepted article; the OK handler passes the
   * whole array to Fu07p18.main.
   */
  int[] vsifart = new int[10];  
  /**
   * Row and column of the last isCellEditable query; CE_sifart uses red as the row it is editing.
   */
  int red = 0;
  int stupac = 0;
  TableColumn redbr;
  TableColumn sifart;
  TableColumn nazart;
  TableColumn cijena;

  /**
   * pom_cijena holds the price from the latest matching ctrl_art lookup and is read right after it
   * in stopCellEditing.
   */
  String pom_nazart = "";
  double pom_cijena = 0;

  /**
   * Empty model that serves only as the event source for the table refresh in stopCellEditing.
   */
  DefaultTableModel _model = new DefaultTableModel();
	
  /**
   * args must have at least eight elements, and args[7] must parse as an int, or the constructor
   * throws before the window is built.
   */
  public Fu07p17(String[]args) {
		
    super.setTitle(Fun.Convert("Automatsko fakturiranje po volumenu (prema ugovorenom broju no\u0107enja)"));
    frame =this;

    //Parametri iz glavnog programa
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    p_tip_autom_obrade = Integer.parseInt(args[7]);
	  			
    try {
      // Loads the configuration; if loading fails, the error is printed and the lookups below
      // still run, each giving a key and a fallback value.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
	
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");  
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
 	
    // A driver or connection failure is printed and does not stop the form, so con may be null and
    // the OK button then reports the missing connection.
    try {
      String databaseDriverName = dbDriver; 
      //		Create instance of specified class
      Class.forName(databaseDriverName).newInstance();
      //		Connection to specified dataBase
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 		
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing the window disposes this frame.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        frame.dispose();
      }
    }
    );
    this.setSize(700,500);
    Fun.center(this);

    try {

      // Mask of three characters, any of which may be used.
      MaskFormatter f_tipcije = new MaskFormatter("***");
	
      w_tipcije = new JFormattedTextField(f_tipcije);
      // Both date fields parse and show text with the configured dateFormat, which falls back to
      // dd/MM/yyyy; their text is what gets passed to the run.
      w_od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_dvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      c_minrac = new JCheckBox();    
      c_minrac.setSelected(false);
		
      c_minrac = new JCheckBox();    
      c_minrac.setSelected(false);
 	
      w_opis = new JTextArea("",4,40);
      w_opis.setLineWrap(true);
      w_opis.setWrapStyleWord(true);
      JScrollPane  f_1_pane = new JScrollPane(w_opis);		
		
      // Both dates start at the current date and time.
      w_od.setValue (new Date());
      w_dvo.setValue (new Date());
      w_tipcije.setValue(new String(""));	
           			
      // Combo tied to the price-type field; the field and the combo are both disabled, and the
      // field starts as an empty string.
      Ctipcije = new Ttipcije_Combo(w_tipcije, 15);	

          	    
      //Labels
      JLabel l_od        = new JLabel("Na dan");
      JLabel l_dvo       = new JLabel("Datum dospije\u0107a");
      JLabel l_tipcije   = new JLabel("Obrada prema ugovorenim no\u0107enijim ");
      JLabel l_opis      = new JLabel("Opis");
      JLabel l_minrac    = new JLabel("Minimalni ra\u010dun");


      l_od.setLabelFor(w_od);
      l_dvo.setLabelFor(w_dvo);
      l_tipcije.setLabelFor(w_tipcije);
      l_opis.setLabelFor(w_opis);
      l_minrac.setLabelFor(c_minrac);
         
      w_od.setToolTipText("Datum za automatske obrade");
      w_dvo.setToolTipText("Rok pla\u0107anja");
      w_tipcije.setToolTipText("Tip cijene");
      w_opis.setToolTipText("Opis");
      c_minrac.setToolTipText("Prera\u010dunati minimalne ra\u010dune");
                  	
      w_od.setColumns(6);
      w_dvo.setColumns(6);
      w_tipcije.setColumns(3);
      w_tipcije.setEnabled(false);
      Ctipcije.setEnabled(false);

      // Only one option can be selected; the OK handler maps 0 kn, 40 kn and 120 kn to "0", "1"
      // and "3" in par[11].
      button1 = new JRadioButton("0 kn", true);		
      button2 = new JRadioButton("40 kn", false);		
      button3 = new JRadioButton("120 kn",false);		
		
      ButtonGroup group = new ButtonGroup();		
      group.add(button1);
      group.add(button2);
      group.add(button3);
		
      //Table of articles
      vtablenames = new Object[4];
      vtablenames[0] = new String("Red. br.");
      vtablenames[1] = new String("\u0160ifra");
      vtablenames[2] = new String("Naziv robe - usluge");
      vtablenames[3] = new String("Cijena");
      // Ten rows, each with its row number, code 0, an empty name and price 0.0, matching the ten
      // slots of vsifart.
      vrow = new Object[10][4];    
      for (int i = 0; i < 10; i++){
        vrow[i][0] = new Integer(i+1);
        vrow[i][1] = new Integer(0);
        vrow[i][2] = new String("");
        vrow[i][3] = new Double(0);
        vsifart[i] = 0;  
      }

      jt = new JTable(vrow,vtablenames){
        // Only the code column (index 1) can be edited; name and price are filled by the editor
        // after a lookup. The call also stores the row and column in red and stupac.
        public boolean isCellEditable(int row, int col) {
          red = row;
          stupac = col;
          if (col == 0) return false;                              
          if (col == 2) return false;                              
          if (col == 3) return false;                              
          return true; }



        // Writes straight into vrow, the array the table was built from; stopCellEditing and
        // JTable's own commit of an edit both go through this override.
        public void setValueAt(Object value, int row, int col) {
          vrow[row][col] = value;
        }                                                           
      };

      //ENTER moves to the next cell

      jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");                                 
      // ENTER is bound in all three focus input maps, so it moves to the next cell wherever focus
      // sits in the table.
      jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");                                 
      jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");                         
		
      // Must run before the next line, because it assigns the sifart column that the editor is
      // attached to.
      set_table_property();
		
      sifart.setCellEditor(new CE_sifart());
		
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
	
      //Embed table in scroll pane
      JScrollPane jsp = new JScrollPane(jt); 
		
      //Poruka
      poruka=new JLabel(" ");
      // Status line: green for normal messages, red for errors set by the editor and the OK
      // handler.
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());
		

      JPanel textControlsPane = new JPanel();

      textControlsPane.setBorder(BorderFactory.createCompoundBorder
                                           (BorderFactory.createTitledBorder("")
					   ,BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
						
      JButton wok      = new JButton("OK");
      JButton whelp    = new JButton(Fun.Convert("Pomo}"));	
		
      wok.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      whelp.setMnemonic(KeyEvent.VK_P);

      wok.setMnemonic(KeyEvent.VK_O);
      // Runs the invoicing only after the open edit is committed, validation passes and the user
      // confirms.
      wok.addActionListener
        (new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");			
            // A pending code edit that the editor rejects (empty, "0" or unknown article) stops
            // the run here and keeps the editor open.
            if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
            if(ctrl_unos()) {
              // Shows the last editor message with a request to continue; if the user declines,
              // the message stays on the status line.
              if(!Fun.DaNeDialog(null,werrmsg+"\n"+"Potvrda za nastavak"))  {
                poruka.setText(werrmsg);
                return;
              }			
              // Fifteen positional parameters for Fu07p18: company context in 0–5, a fixed program
              // id in 6, price type in 7, the two dates in 8 and 10, the price option in 11, and
              // fixed values in 9 and 12–14.
              String[] par ={"","","","","","","","","","","","","","",""};
              par[0] =  p_poduzece;
              par[1] =  p_nivo;
              par[2] =  p_skladiste;
              par[3] =  p_trgovina;
              par[4] =  p_godina;
              par[5] =  p_status;              
              par[6] =  "Fu07p01_1";
              par[7] =  w_tipcije.getText().trim();
              // The date text is passed exactly as shown in the field, in the configured
              // dateFormat.
              par[8] =  w_od.getText();
              par[9] =  " ";
              par[10] = w_dvo.getText();

              // Radio choice to code, for example selecting "120 kn" gives par[11] = "3"; since
              // the group starts with button1 selected, one branch is taken.
              if(button1.isSelected()) {
                par[11] ="0";
              }
              else if (button2.isSelected()) {
                par[11] ="1";
              }
              else if (button3.isSelected()) {
                par[11] ="3";
              }
								
              par[12] = "0";				
              par[13] = "0";				
              par[14] = "2";				

              try {
                // The description areas and the per-row article codes are passed along with the
                // parameters; any exception from the run is printed and the status line is left as
                // it was.
                Fu07p18.main(par,w_opis,w_opis2,vsifart);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("          "));
              }
              catch(Exception ex) {
                ex.printStackTrace();
              }							
            }							
          }            	                               
        }		
      );		

      // Opens the help PDF through Fun.run; a failure is only printed.
      whelp.addActionListener
        (new ActionListener() {
          public void actionPerformed(ActionEvent A) {	
            String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};					
            try {
              Fun.run(ppp);
            }
            catch (Exception e) {
              e.printStackTrace();
            }	
          }            	                               
        }		
      );		
		
      // Wraps the status label so the layout can center it above the buttons at a fixed 590×20
      // size.
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

      // XmFormLayout rules that refer to components by the names used in the add calls below; each
      // rule places an edge or center relative to the form or to another named component.
      String[] constraints = new String[] {
        "l_tipcije.left=form.left+40"    
       ,"l_tipcije.vcenter=form.top+40"    
       ,"l_od.left=l_tipcije.left"
       ,"l_od.top=l_tipcije.bottom+20"
       ,"w_od.left=l_od.right+60"
       ,"w_od.vcenter=l_od.vcenter"
       ,"l_dvo.left=l_od.left"
       ,"l_dvo.top=l_od.bottom+20"
       ,"w_dvo.left=w_od.left"
       ,"w_dvo.top=l_od.bottom+20"

       ,"l_opis.left=l_od.left"
       ,"l_opis.top=l_dvo.bottom+20" 
       ,"f_1_pane.left=w_od.left"
       ,"f_1_pane.top=l_opis.top-5"

       ,"jsp.top=form.top+220"
       ,"jsp.bottom=form.bottom-75"
       ,"jsp.left=form.left+10"
       ,"jsp.right=form.right-10"

       ,"por.bottom=wok.top-4"
       ,"por.hcenter=form.hcenter"
       ,"wok.bottom=form.bottom-8"
       ,"wok.right=form.hcenter-20"
       ,"whelp.bottom=wok.bottom"
       ,"whelp.top=wok.top"
       ,"whelp.left=wok.right+10"

      };		

      // Debug output of the layout is switched off.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);

      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300,300));		

      textControlsPane.add("l_od",l_od);
      textControlsPane.add("w_od",w_od);
      textControlsPane.add("l_dvo",l_dvo);
      textControlsPane.add("w_dvo",w_dvo);
      textControlsPane.add("l_tipcije",l_tipcije);
      textControlsPane.add("l_opis",l_opis);
      textControlsPane.add("f_1_pane",f_1_pane);
      textControlsPane.add("por",por);
      textControlsPane.add("whelp",whelp);
      textControlsPane.add("wok",wok);

      textControlsPane.add("jsp",jsp);

      setContentPane(textControlsPane);	           
    }
    catch(Exception e ) {
      e.printStackTrace();
    }							
  }
    
  public void actionPerformed(ActionEvent e) {

  }				

//**********************************************************************************************************		
  private boolean ctrl_unos() {
    if(con == null){
      poruka.setText("Nema veze s bazom podataka");
      return false;
    }
    if(ctrl_oj()) {
      // objekti lists up to five partner/object pairs, for example "12/3, 45/1, ".
      poruka.setText("Postoje objekti koji nisu u pripadaju\u0107oj OJ" + " => "+objekti);
      return false;
    }													

    // The limit is checked on the trimmed text, so surrounding blanks do not count toward 1024
    // characters.
    if (w_opis.getText().trim().length() > 1024){
      w_opis.requestFocus();
      poruka.setText(Fun.Convert("Opis smije imati najvi\u0161e 1024 znakova"));
      return false;      
    }
    return true;
  }// end of ctrl_unos

//**********************************************************************************************************		
  private void set_table_property() {		
	
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont ( pomfont );			
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
    jt.getColumnModel().getColumn(2).setPreferredWidth(360);
    jt.getColumnModel().getColumn(3).setPreferredWidth(135);
	
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
	
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

    // Keeps the column objects in fields; sifart gets its custom editor in the constructor right
    // after this method returns.
    redbr = jt.getColumnModel().getColumn(0);
    redbr.setCellRenderer(renderer_center);

    sifart = jt.getColumnModel().getColumn(1);
    sifart.setCellRenderer(renderer_right);
			
    nazart = jt.getColumnModel().getColumn(2);
    nazart.setCellRenderer(renderer_left);
			
    cijena = jt.getColumnModel().getColumn(3);
    cijena.setCellRenderer(renderer_right);
		
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
  }

//**************************************************************************************************************
  private class CE_sifart extends AbstractCellEditor implements TableCellEditor {

    /**
     * An integer-only pattern for the edit field; the editor still reads and checks the raw text
     * itself.
     */
    DecimalFormat fsifra = new DecimalFormat("######");
    JComponent  component = new JFormattedTextField(fsifra);
    String snazart = ""; 		 
		
    /**
     * Fills the edit field with the cell's current text and registers Enter handling on it through
     * Fun.registerEnter.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
      // 'value' is value contained in the cell located at (rowIndex, vColIndex)
      Fun.registerEnter(component);
		 		 
      ((JFormattedTextField)component).setText((String)value.toString());
      // Configure the component with the specified value
      return component;
    }  
		
    /**
     * Returns the raw text, so after a commit the table stores the code in column 1 as a String.
     */
    public Object getCellEditorValue() {
      String ccc = ((JFormattedTextField)component).getText();			
      return ccc;
    }

		
    /**
     * Restores vsifart[red] from the code still stored in the cell, for example a cell holding
     * "123" gives 123; text that is not a number leaves the slot unchanged.
     */
    public void cancelCellEditing() {
      try {
        vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
      } catch(NumberFormatException ne) {}
      super.cancelCellEditing();
    }

    /**
     * Returning false keeps the editor open with a red message and clears vsifart[red]; returning
     * true commits the code text into the cell.
     */
    public boolean stopCellEditing() {
      String s = (String)getCellEditorValue();
      // " 0 " trims to "0" and is rejected here, while "00" passes this check and goes on to the
      // lookup as code 0.
      if(s.trim().length() == 0 || s.trim().compareTo("0") == 0) {
        werrmsg = Fun.Convert("Obavezan unos artikla");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        vsifart[red] = 0;
        return false;
      }  	
      else {

        werrmsg = " ";
        poruka.setText(werrmsg);
        poruka.setForeground(Color.green.darker()); 		   						  

        // An empty name covers three cases: a code that is not a number or is too large for an
        // int, no matching article, or an SQL error.
        snazart = ctrl_art(s);
        if(snazart.compareTo("") == 0) {
          werrmsg = Fun.Convert("Artikal ne postoji");
          poruka.setForeground(Color.red);
          poruka.setText(werrmsg);
          vsifart[red] = 0;
          return false;
        }  	
        // Writes name and price into vrow for the edited row; the event then makes the table
        // redraw with the new values.
        jt.setValueAt(new String(snazart),red,2);
        jt.setValueAt(new Double(pom_cijena),red,3);
        jt.tableChanged(new TableModelEvent(_model));

        // ctrl_art has already parsed this text, so the parse succeeds here and the code is stored
        // for the row.
        try {
          Integer.parseInt(s.trim());
          vsifart[red] = Integer.parseInt(s.trim());  
        }
        catch (NumberFormatException e1) {
        }
	   		 
	   		 
        return super.stopCellEditing();
      }  
    }
  }

//**********************************************************************************************************		
  private String ctrl_art(String sifart) {
    String nazart = "";

    // A code that is not a number cannot match any article
    try {
      Integer.parseInt(sifart.trim());
    }
    catch (NumberFormatException e1) {
      return "";
    }
			
    // The code is parsed again so that only the integer value goes into the SQL text.
    String sqlstr = 
           " SELECT NAZART, CIJENA"
      + "    FROM TFARTIKLI "
      + "     WHERE  PODUZECE  = "    +  p_poduzece 
      + "    AND  OJ        = 1"
      + "    AND  SIFART    = "    +  Integer.parseInt(sifart.trim());

    try {	
      Statement st = con.createStatement();
      ResultSet rs = st.executeQuery(sqlstr);
      // Only the first matching row is read.
      if (rs.next()) {
        nazart  =   Fun.myGetString(rs,"nazart");
        pom_cijena = Fun.myGetDouble(rs,"cijena");
      }	
      rs.close();
      st.close();
    }
    catch (SQLException e) {
      e.printStackTrace();				
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
    }

    return nazart;
  }
	
//**********************************************************************************************************		
  String objekti = "";
  /**
   * Sets objekti to a comma-separated list of at most five partner/object pairs found outside OJ
   * 1.
   */
  private boolean ctrl_oj() {

    // True when at least one object of the company lies outside OJ 1; on an SQL error it is
    // true too, so the check does not pass.
    boolean result = false;
    objekti = "";
    String sqlstr = 
           " SELECT SIFPART, BROJOBJ"
      + "    FROM TOBJEKT      "
      + "     WHERE  PODUZECE = "   +    p_poduzece
      + "    AND  OJ       <> 1 ";
		    
    try {  
      Statement st = con.createStatement();
      ResultSet rs = st.executeQuery(sqlstr);
      int i = 0;
      // rs.next() is checked before the counter, so the loop advances the cursor once more before
      // stopping at five entries, but that row is not added.
      while (rs.next() && i < 5) {
        result = true;
        i++;
        objekti += Fun.myGetInt(rs,"sifpart") +"/"+Fun.myGetInt(rs,"brojobj")+", ";
      }	
      rs.close();
      st.close();
    }
    catch (SQLException e) {
      result = true;
      e.printStackTrace();				
      System.out.println(sqlstr);
      System.out.println(e.getErrorCode());
      System.out.println(e.getSQLState());
      System.out.println(sqlstr);
    }
    return  result;
  }


  //**********************************************************************************************************
  public static void main(final String[] args) {
    try {
      Fu07p17 tf = new Fu07p17(args);
      // Stores a ready WINDOW_CLOSING event for this frame in windowClosingEvent.
      tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }	
  }		
}
