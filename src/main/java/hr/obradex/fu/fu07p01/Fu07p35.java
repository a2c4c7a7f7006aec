/*
 * Shows a Swing window where the user sets processing parameters: a date, a due date, a
 * description, one of three radio choices and up to ten article codes in a table. On OK it checks
 * them against the database and hands them to Fu07p36.main. The constructor reads eight
 * command-line arguments, loads options through IniXml, opens a JDBC connection and builds the
 * form, so every later check relies on the connection made there. The table's code editor looks
 * each code up through ctrl_art, which fills pom_cijena as a side effect, and writes the code into
 * vsifart at the row index red. The table's isCellEditable override keeps red current.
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

public class Fu07p35 extends MyJFrame 
	implements ActionListener{

/**
 * Used only to build the help path helpDirectory + "/" + w_prghelp + ".pdf" when the help button
 * is pressed.
 */
public String w_prghelp="Fu07p35";      /* program name */
public String helpDirectory = "";
public String databaseDirectory = "";
public String sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = "";
public String dbPassword = "";
public String dateFormat = "";
/**
 * Stays null if loading the driver or connecting fails in the constructor; ctrl_unos checks for
 * null before any query runs.
 */
public Connection con;
public JFrame frame;

/**
 * Each p_ value is overwritten from args in the constructor and passed to Fu07p36 as par[0] to
 * par[5]; p_poduzece is also spliced into the SQL text of ctrl_art and ctrl_oj.
 */
public String p_poduzece = "0";
public String p_nivo= "0";
public String p_skladiste = "0";
public String p_trgovina =  "0";
public String p_godina =  "0";
public String p_status= "0";
public String p_operater = "";
public int    p_tip_autom_obrade   = 0;

public String w_filter = "";

WindowEvent windowClosingEvent; 

protected JLabel poruka; 
/**
 * Holds the last message from the code editor. OK shows it in the confirmation dialog, and a
 * successful code entry resets it to a single space.
 */
public String werrmsg =" ";

public JFormattedTextField w_sifpart; 
public Tpartner_Combo     Csifpart;

JFormattedTextField    w_tipcije; 
JFormattedTextField    w_od;
JFormattedTextField    w_dvo;
JTextArea              w_opis;
JTextArea              w_opis2;
JCheckBox              c_minrac;
JRadioButton           button1;
JRadioButton           button2;
JRadioButton           button3;

Ttipcije_Combo   Ctipcije; 

JTable jt;
Object[] vtablenames;
/**
 * Backing data of the table, ten rows by four columns; the table reads and writes this array
 * directly through its overridden setValueAt.
 */
Vector vfield;
Object[][] vrow; 
/**
 * Article code per table row, with 0 meaning no valid code; this array is handed to Fu07p36 as it
 * stands when OK is pressed.
 */
int[] vsifart = new int[10];
/**
 * Updated as a side effect of isCellEditable, so red names the row being edited when the editor's
 * stop or cancel runs.
 */
int red    = 0;
int stupac = 0;
 
TableColumn redbr;
TableColumn sifart;
TableColumn nazart;
TableColumn cijena;

String  pom_nazart = "";
/**
 * Set by ctrl_art when a lookup finds a row and read right after by the editor; a failed lookup
 * leaves the previous price in place.
 */
double  pom_cijena =  0;   

/**
 * Not the table's model; only the source object of the change event fired after a code is
 * accepted.
 */
DefaultTableModel _model = new DefaultTableModel();

String objekti  = "";

 
 /**
  * args must hold at least eight entries and args[7] must be an integer, otherwise indexing or
  * Integer.parseInt throws before the window is built.
  */
 public Fu07p35(String[] args) {
   
   /* constructor of the parent */
   super();
   
   super.setTitle(Fun.Convert("Automatsko fakturiranje po volumenu (prema prikupljenim spremnicima)"+" - "+"NOVO"));
   frame = Fu07p35.this;

                   p_poduzece           = args[0];
                   p_nivo               = args[1];
                   p_skladiste          = args[2];
                   p_trgovina           = args[3];
                   p_godina             = args[4];
                   p_status             = args[5];
                   p_operater           = args[6];
                   p_tip_autom_obrade   = Integer.parseInt(args[7]);
                   
/* read options file */
                 try
                 {
                        // A failure here is only printed, so the options below then fall back to
                        // their defaults ("N/A", or dd/MM/yyyy for the date).
                        IniXml.IniXml();
                 }
                 catch (Exception ep)
                 {
                     ep.printStackTrace();
                 }
	        	        		
/* read options from xml file */
                 helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
                 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
                 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	        	
                 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
                 dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
	        	        	
                 dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
                 dbUser    = IniXml.opcije.get("dbUser", "N/A");
                 dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	        	
                 // The same pattern formats both date fields, and their text goes unchanged into
                 // par[8] and par[10].
                 dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	        	
//	connection with database
	     try 
	     { 
                String databaseDriverName = dbDriver;
                // Loads the driver class by the configured name; any failure here or in
                // getConnection leaves con null and is only printed.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
	     }
         
      addWindowListener(new WindowAdapter() {
          // frame is this window, so closing it just disposes the form.
          public void windowClosing(WindowEvent e){
            frame.dispose();
        	  }
      	});	    
      
      setSize(700,500);
      Fun.center(this);
       
      try {
                
        // In a MaskFormatter each '*' accepts any character, so the field takes exactly three
        // characters; it is disabled below and keeps the empty value set at 204, and par[7] gets
        // its trimmed text.
        MaskFormatter f_tipcije = new MaskFormatter("***");
				     
        w_tipcije       = new JFormattedTextField(f_tipcije);
			  w_od            = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  		    w_dvo             = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			  c_minrac        = new JCheckBox();
                c_minrac.setSelected(false);
			  c_minrac        = new JCheckBox();
                c_minrac.setSelected(false);
        w_opis = new JTextArea("", 4, 40);
		    w_opis.setLineWrap(true);
        w_opis.setWrapStyleWord(true);
        JScrollPane f_1_pane = new JScrollPane(w_opis);
				 
				 
					// Both dates start as today's date.
					w_od.setValue(new Date());
					w_dvo.setValue(new Date());
					w_tipcije.setValue(new String(""));

				  Ctipcije  = new Ttipcije_Combo(w_tipcije, 15);

				JLabel l_od = new JLabel("Na dan");
				JLabel l_dvo = new JLabel("Datum dospije\u0107a");
				JLabel l_tipcije = new JLabel("Obrada prema prikupljenim spremnicima ");
        JLabel l_opis = new JLabel("Opis");
        JLabel l_minrac = new JLabel("Minimalni ra\u010dun");
				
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
				
//RadioButton's
				button1 = new JRadioButton("0 kn", true);
				button2  = new JRadioButton("40 kn", false);
				button3  = new JRadioButton("120 kn", false);
				
				ButtonGroup group = new ButtonGroup();
				group.add(button1);
				group.add(button2);
				group.add(button3);
				    
        vtablenames = new Object[4];
        vtablenames[0] = new String("Red. br.");
        vtablenames[1] = new String("\u0160ifra");
        vtablenames[2] = new String("Naziv robe - usluge");
        vtablenames[3] = new String("Cijena");        
                        
        // Ten fixed rows, each starting as row number i+1, code 0, empty name and price 0.00;
        // vsifart is zeroed to match.
        vrow = new Object[10][4];
        for(int i=0; i < 10; i++){
                vrow[i][0] = new Integer(i+1);
                vrow[i][1] = new Integer(0);
                vrow[i][2] = new String("");
                vrow[i][3] = new Double(0.00);
		            vsifart[i] =0;
                          }
                        
 	      // Only column 1 (the code) is editable, and recording row and column here is what tells
 	      // CE_sifart which row it is working on.
 	      jt = new JTable(vrow, vtablenames) {
	              public boolean isCellEditable(int row, int col){
	              red    = row; 
	              stupac = col;
		      
	              if(col == 0)  return false;                    
	              if(col == 2)  return false;
	              if(col == 3)  return false;
		      
	              return true;
	                  }
                        
                // Writes straight into vrow, which the table's model reads, so the editor fires
                // tableChanged itself after filling name and price.
                public void setValueAt(Object value, int row, int col) {
	              vrow[row][col] = value;
	              }

                 } ;   
                        
                  // Binding ENTER to selectNextColumnCell in all three input maps moves the cursor
                  // to the next cell instead of the next row.
                  jt.getInputMap(JComponent.WHEN_FOCUSED      ).put(KeyStroke.getKeyStroke("ENTER") , "selectNextColumnCell");
                  jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW    ).put(KeyStroke.getKeyStroke("ENTER") , "selectNextColumnCell");
                  jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put(KeyStroke.getKeyStroke("ENTER") , "selectNextColumnCell");
                        
                  set_table_property();
		
			// sifart is assigned in set_table_property, so that call must come before this line.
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
	
           JPanel leftPane = new JPanel();
           BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.X_AXIS);
           leftPane.setLayout(leftBox);
           leftPane.add(textControlsPane);	

         JButton wok              = new JButton("OK" );   
         JButton whelp            = new JButton(Fun.Convert("Pomo}"));
               
         whelp.setMnemonic(KeyEvent.VK_H);		   
         whelp.setMnemonic(KeyEvent.VK_P);
		   wok.setMnemonic(KeyEvent.VK_O);
                
			
	     wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
 	       	
             poruka.setText(" ");
             // If an edit is open and the code editor rejects its value, OK does nothing more, so
             // an invalid code never reaches Fu07p36.
             if (jt.isEditing() && !jt.getCellEditor().stopCellEditing()) return;
             if (ctrl_unos()){
	            // The dialog shows werrmsg, which is normally a single space after a valid code;
	            // declining puts that text in the message line and stops.
	            if(!Fun.DaNeDialog(null, werrmsg+"\n"+"Potvrda za nastavak"))
                  {
                      poruka.setText(werrmsg);
	                  return;
                  }
                	         
	/* prepare call of the select procedure */        		

            String [] par = new String [15]; 
	            par[0] = "";
				par[1] = "";
				par[2] = "";
				par[3] = "";
				par[4] = "";
				par[5] = "";
				par[6] = "";
				par[7] = "";
				par[8] = "";
				par[9] = "";
				par[10] = "";
				par[11] = "";
				par[12] = "";
				par[13] = "";
				par[14] = "";

			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Fu07p01_1";
			par[7] = w_tipcije.getText().trim();
			par[8] = w_od.getText();
			par[9] = " ";
			par[10] = w_dvo.getText();
			if(button1.isSelected())par[11] = "0";else 
			if(button2.isSelected())par[11] = "1";else
			if(button3.isSelected())par[11] = "3";
			par[12] = "0";
			par[13] = "0";
			par[14] = "2";

/* call the procedure */
                try {
					// Fu07p36 also receives the description area and the article-code array, so it
					// works on whatever codes were accepted in the table.
					Fu07p36.main(par, w_opis, w_opis2, vsifart );
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));
                } catch (Exception ex) 
                { 
                    ex.printStackTrace();
                } 
			}
         }
        });

	/* Help activation */
		whelp.addActionListener(new ActionListener()
    {
    public void actionPerformed(ActionEvent A)
    {
            String [] ppp = new String[1];
            // For example, helpDirectory "/h" gives "/h/Fu07p35.pdf", which Fun.run is asked to
            // open.
            ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
            
            try
            {
                   Fun.run(ppp);
            }
            catch(Exception e)
            {e.printStackTrace();}
    }
    }
    );

/* definiramo panele */
            JPanel por        = new JPanel();
            por.setLayout(new GridLayout());
            por.add(		  poruka); 
            por.setPreferredSize(new Dimension(590,20));

/* pozicioniramo sve na pane */
       String[] constraints = 
        {
         "l_tipcije.left=form.left+40",  "l_tipcije.vcenter=form.top+40",

         "l_od.left=l_tipcije.left",         "l_od.top=l_tipcije.bottom+20",
         "w_od.left=l_od.right+60",      "w_od.vcenter=l_od.vcenter",
		 
         "l_dvo.left=l_od.left",        "l_dvo.top=l_od.bottom+20",
         "w_dvo.left=w_od.left",         "w_dvo.top=l_od.bottom+20",

         "l_opis.left=l_od.left",        "l_opis.top=l_dvo.bottom+20",
		 "f_1_pane.left=w_od.left",      "f_1_pane.top=l_opis.top-5",

         "jsp.top=form.top+220",          "jsp.bottom=form.bottom-75", "jsp.left=form.left+10", "jsp.right=form.right-10",

        "por.bottom=wok.top-4",          "por.hcenter=form.hcenter",

        "wok.bottom=form.bottom-8",         "wok.right=form.hcenter-20",
        "whelp.bottom=wok.bottom", "whelp.top=wok.top",    "whelp.left=wok.right+10"
         };

        // The table's scroll pane is pinned 220 from the top and 75 from the bottom of the form,
        // so it stretches with the window while the buttons and message line stay along the
        // bottom.
        XmFormLayout mfm = new XmFormLayout(constraints);
        
        mfm.setDebug(false);

	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize(new Dimension(300, 300));
	 	
	    textControlsPane.add("l_od", l_od);
	 	textControlsPane.add("w_od", w_od);

        textControlsPane.add("l_dvo", l_dvo);
	 	textControlsPane.add("w_dvo", w_dvo);

    	textControlsPane.add("l_tipcije",  l_tipcije);
        textControlsPane.add("l_opis",     l_opis);
        textControlsPane.add("f_1_pane",   f_1_pane);

        textControlsPane.add("por", por);
			
       	textControlsPane.add("whelp", whelp);
       	textControlsPane.add("wok", wok);
       
       
        textControlsPane.add("jsp", jsp);
       		          
/* pass the panel to the content pane */
        setContentPane(textControlsPane);
      
  
        } catch (Exception e) {
      e.printStackTrace();
      }
   }

  public void actionPerformed(ActionEvent e) {
  }
         
   /**
    * Checks run in this order: connection present, no objects outside unit 1 (ctrl_oj),
    * description at most 1024 characters after trimming; the first failure writes its message and
    * returns false.
    */
   private boolean ctrl_unos()
   {
     if(con == null){
         poruka.setText("Nema veze s bazom podataka");
         return false;
     }
     // ctrl_oj also fills objekti, which is appended to this message.
     if(ctrl_oj())
     {
        poruka.setText("Postoje objekti koji nisu u pripadaju\u0107oj OJ => "+objekti);
        return false;
     }
     
     if (w_opis.getText().trim().length() > 1024)
     {
        w_opis.requestFocus();
	    poruka.setText(Fun.Convert("Opis smije imati najvi\u0161e 1024 znakova"));
        return false;
     }
        
        return true;
  }

   /**
    * With AUTO_RESIZE_OFF the preferred widths 60+80+360+135 = 635 pixels are kept, and the scroll
    * pane scrolls when the window is narrower; the column fields set here are used when the editor
    * is attached.
    */
   private void set_table_property(){

      Font pomfont = new Font("Dialog", Font.BOLD, 15);

     jt.getTableHeader().setFont(pomfont);

/* podesavanje sirine kolona tabele */
     jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
     jt.getColumnModel().getColumn(1).setPreferredWidth( 80); 
     jt.getColumnModel().getColumn(2).setPreferredWidth(360); 
     jt.getColumnModel().getColumn(3).setPreferredWidth(135); 
  	
     DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      	 renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    
     DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      	  renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
    
     DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      	  renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
     
      redbr    = jt.getColumnModel().getColumn(0);
      redbr.setCellRenderer(renderer_center);
    
      sifart    = jt.getColumnModel().getColumn(1);
      sifart.setCellRenderer(renderer_right);
    
      nazart = jt.getColumnModel().getColumn(2);
      nazart.setCellRenderer(renderer_left);
    
      cijena = jt.getColumnModel().getColumn(3);
      cijena.setCellRenderer(renderer_right);
         
	 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setColumnSelectionAllowed(false);
  }
   

   /**
    * Editor for the code column: it accepts the text, looks it up, writes name and price into the
    * same row and records the code in vsifart, or keeps editing open with a red message when the
    * code is missing or unknown.
    */
   private class CE_sifart extends AbstractCellEditor implements TableCellEditor
     {
     DecimalFormat fsifra = new DecimalFormat("######");
     JComponent component = new JFormattedTextField(fsifra);
     String snazart="";
     
     public Component getTableCellEditorComponent(
     JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
     // Registered again each time editing starts, on the same text field instance.
     Fun.registerEnter(component);
     ((JFormattedTextField)component).setText((value.toString()));
     return component;
     }

     public Object getCellEditorValue() {
     String ccc = ((JFormattedTextField)component).getText();
     return ccc;
     }

     public void cancelCellEditing() {
         try {
             // Restores vsifart for the row from the value already stored in the cell; a
             // non-numeric stored value leaves the entry unchanged.
             vsifart[red] = Integer.parseInt(vrow[red][1].toString().trim());
         } catch(NumberFormatException ne) {}
         super.cancelCellEditing();
     }

     public boolean stopCellEditing() {
     String s = (String)getCellEditorValue();
     // Empty text or exactly "0" after trimming is refused; "00" passes this test and is then
     // looked up by ctrl_art as code 0.
     if (s.trim().length() == 0 || s.trim().compareTo("0") == 0 ) {
    	 werrmsg = Fun.Convert("Obavezan unos artikla");
         poruka.setForeground(Color.red);
         poruka.setText(werrmsg);
         vsifart[red] =0;
         return false;
         }
     
    	 werrmsg =" ";
         poruka.setText(werrmsg);
         poruka.setForeground(Color.green.darker());
        // Must come before the price is written, because ctrl_art sets pom_cijena as it reads the
        // row.
        snazart = ctrl_art(s);
        
        if(snazart.compareTo("") == 0)
         {
         werrmsg = Fun.Convert("Artikal ne postoji");
         poruka.setForeground(Color.red);
         poruka.setText(werrmsg);
         vsifart[red] =0;
         return false;
         }
        else
         {
          jt.setValueAt(new String(snazart), red, 2);
      	  jt.setValueAt(new Double(pom_cijena), red, 3);
           jt.tableChanged(new TableModelEvent(_model));
           
           try{
               // ctrl_art returns a non-empty name only for text that parses as an integer, so
               // this parse succeeds on this path.
               Integer.parseInt(s.trim());
               vsifart[red] = Integer.parseInt(s.trim());
           }
           catch (NumberFormatException e) 
           {
           
           }
  
        }
     // Ends the edit, after which the table stores the editor's text into column 1 of the row.
     return super.stopCellEditing();
     }
     }
  
   /**
    * Returns the article name for the code, or "" when the text is not an integer, no row matches,
    * or the query throws; only the first matching row is read.
    */
   private String ctrl_art(String sifart){
      String nazart="";
     
      try{
              Integer.parseInt(sifart.trim());
            }
         catch (NumberFormatException e1) 
            {
               return "";
            }

      String sqlstr =
              " SELECT NAZART, CIJENA "+
              "   FROM TFARTIKLI "+  
              "     WHERE  PODUZECE  = "+p_poduzece+ " "+
              "     AND  OJ        = 1 "+
              "     AND  SIFART    = "+Integer.parseInt(sifart.trim()); 
      
      try	 	
            {	
             Statement st = con.createStatement();	
             ResultSet rs = st.executeQuery(sqlstr); 
             if(rs.next())
               {
                  nazart   = Fun.myGetString(rs, "nazart");
	              pom_cijena  = Fun.myGetDouble(rs, "cijena");
	              
               }
            rs.close();
            st.close();
            }   
        catch ( SQLException e )
            {  
            e.printStackTrace();
            System.out.println(sqlstr);
            System.out.println (e.getErrorCode());
            System.out.println (e.getSQLState());
            System.out.println(sqlstr);
            }
         
      return nazart;
  }

  /**
   * Returns true when any TOBJEKT row of the company has OJ other than 1, or when the query fails;
   * objekti lists up to five such rows, e.g. (12,1) and (40,3) give "12/1, 40/3, ".
   */
  private boolean ctrl_oj()
  {
      boolean result = false;
      
      objekti  = "";
      
      String sqlstr = " SELECT SIFPART, BROJOBJ "+
                      "   FROM TOBJEKT "+  
                      "     WHERE  PODUZECE = "+p_poduzece+" "+
                      "     AND  OJ       <> 1 "; 

      try	 
           {	
            Statement st = con.createStatement();	
            ResultSet rs = st.executeQuery(sqlstr); 
            final int NUM_ERR = 5;
            
            int i = 0;
            // rs.next() is tested before the count, so the loop advances to a sixth row and then
            // stops without reading it.
            while(rs.next() && i< NUM_ERR)
              {
               result = true;
               i++;
               objekti=objekti+Fun.myGetInt(rs,"sifpart")+"/"+Fun.myGetInt(rs,"brojobj")+", ";   
              }
            rs.close();
            st.close();
           }   
       
       catch ( SQLException e )
            {   
            result = true;
            e.printStackTrace();
            System.out.println(sqlstr);
            System.out.println (e.getErrorCode());
            System.out.println (e.getSQLState());
            System.out.println(sqlstr);
            }
         
      return result;
  }
   
 /**
  * Builds the form from the same eight arguments and shows it; any exception is printed along with
  * "Error in main".
  */
 public static void main(String[] args) {
    try {
  	 	Fu07p35 tf = new Fu07p35(args);
        tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
	 	tf.setVisible(true);
    }catch (Exception e) {
 	   e.printStackTrace();
    	System.out.println("Error in main");
    }
  }
}
