/*
 * Provides a Swing window for listing, adding and removing the program groups assigned to one
 * operator of a company. The constructor takes seven positional arguments and loads settings and a
 * connection through IniXml. It then fills the left table with every group of company 9999 from
 * tprg_grupa, and the right table with the operator's rows from tauthor_stavka. The operator code
 * in w_nivo must first pass ctrl_all against k_tauthor, which then locks the field; the table edit
 * hook, the combo's focus loss and the add and delete buttons all run this check. Adding writes
 * the selected left rows into tauthor_stavka through ins_data, ins_data1 and ins_sat, and deleting
 * removes the selected right rows through brisi_stavku and del_data1, each followed by one commit
 * or rollback. refresh1 then rewrites the right table in place, using the group count held in
 * wbrojac as the fixed row count of both tables.
 */
package hr.obradex.kasatrg.ka13p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tauthor_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

   /**
    * The window is its own ActionListener only formally, since its actionPerformed is empty; every
    * button gets its own anonymous listener in the constructor.
    */
   @SuppressWarnings("unused")
   public class Ka13p01_1 extends MyJFrame implements ActionListener {

     private static final long serialVersionUID = 1L;
 
	 private NumberFormat cijeli_brojevi; 
	 /**
	  * Base name of the help PDF: whelp opens helpDirectory + "/" + this value + ".pdf".
	  */
	 public  String w_prghelp               = "Ka13p01_1"      ;                
	 public  String helpDirectory = "";
	 public  String databaseDirectory = "";
     public  String sNameOfPdf      = "";
     public  String acrobatpath = "";
     public  String pdfDirectory = "";
     public  String dbDriver        = "";
     public  String dbUrl           = "";
     public  String dbUser          = "";
     public  String dbPassword      = "";
     public  Connection   con            ;
     /**
      * Filled from args[0] to args[6] in the constructor. p_poduzece must hold an integer, because
      * every query binds it with Integer.parseInt. The group catalogue itself is always read for
      * company 9999.
      */
     public  String      p_poduzece      = "0";
     public  String      p_nivo          = "0";
     public  String      p_skladiste     = "0";
     public  String      p_trgovina      = "0"; 
     public  String      p_godina        = "0";
     public  String      p_status        = "0";
     public  String      p_operater      = ""; 
     
     public  int         p_shema		       = 0 ;      
     public  int         w_stavka            = 0 ;      
     public  int         wmjezad             = 0 ;      
     public  int         w_konto8            = 0 ;      
     public  String      w_konto_naziv      = ""        ;      
     JLabel         poruka                                        ;
	 JLabel         linija                                        ;
	 JLabel         linija1     	                                 ;
	 public  String      werrmsg  = ""; 
	   
	 public  JFormattedTextField     w_poduzece	 ;
     public  JFormattedTextField     w_nivo       ;
     public  JFrame                  frame        ;
     public  K_Tauthor_Combo         Cprg         ;
     Ka13p01_1                       f1           ;
     /**
      * Left table: every group of company 9999, the source of the rows that the add button copies
      * to the operator.
      */
     private JTable                  jt           ;
     /**
      * Right table: the groups already held by the operator in w_nivo, the source of the rows that
      * the delete button removes.
      */
     private JTable                  jt1          ;
    
	 /**
	  * Row count of both tables, set from the count of groups of company 9999. It keeps 999 if the
	  * count query returns no row, and refresh1 blanks right-table rows up to this value.
	  */
	 public 	int  wbrojac               =  999  ;
	 public 	int  w_broj_stavke         =  0  ;
	 public 	int  i_ozv                 =  0 ;
	 public     int  insert_brojobr        =  0 ;
  	 public 	int  w_ispravak            =  0 ;
     /**
      * Assigned in the constructor after the table mouse listener that calls wok.doClick() is
      * registered; this works because that listener only runs on a later user click.
      */
     final JButton  wok                        ;
     /**
      * Only two column names are given, so the table shows two columns and the remaining six
      * elements of each data row stay hidden.
      */
     String[] titles	= {"Grupa","Naziv grupe"                                               } ;   
     String[] titles1	= {"Grupa","Naziv grupe"                                               } ;  

 
  
   	/**
   	 * Needs at least seven arguments, or args[6] throws ArrayIndexOutOfBoundsException before the
   	 * window is built; ParseException can come from the MaskFormatter below.
   	 */
   	public Ka13p01_1(String args[])  throws java.text.ParseException  {
       setTitle( Fun.Convert( "Održavanje grupa programa za operatera"));

       p_poduzece                 =      args[0];  
  
       p_nivo                     =      args[1]; 
   
       p_skladiste                =      args[2]; 
   
	   p_trgovina                 =      args[3];
  
   	   p_godina                   =      args[4]; 
   
       p_status                   =      args[5]; 
   
       p_operater                 =      args[6]; 


       f1 = this ;
 
    
       System.out.println("p_shema="+p_shema) ;
       
       // A failure to load the settings is only printed, so the directory reads and getConnection
       // below still run.
       try {
           IniXml.IniXml() ;
       } catch(Exception ep) {
           ep.printStackTrace();
       }
       helpDirectory       = IniXml.opcije.get("helpDirectory" , "mujo");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory" , "mujo");
       pdfDirectory        = IniXml.opcije.get("pdfDirectory" , "mujo");
       acrobatpath         = IniXml.opcije.get("acrobatpath" , "mujo");
       con                 = IniXml.getConnection();
            
       this.setSize(800,600)  ;
       Fun.center(this);
       cijeli_brojevi  = NumberFormat.getIntegerInstance();
       cijeli_brojevi.setGroupingUsed(false);
       // Each * in a MaskFormatter accepts any character, so the operator code is up to twenty
       // characters; every query compares it trimmed against trimmed kor_ime.
       MaskFormatter mf_naziv       = new MaskFormatter("********************"); 
       DecimalFormat f_poduzece      = new DecimalFormat("###0"); 
   
       w_poduzece                     = new JFormattedTextField(f_poduzece);       
              
       w_nivo                          = new JFormattedTextField(mf_naziv);  
           
       // The company field shows the fixed value 9999 and is made read-only further down.
       w_poduzece.setValue(new Integer(9999)); 
       w_nivo.setValue(new String(" "));
     
       // Combo tied to w_nivo and the company; once the operator is accepted, ctrl_all disables
       // its first child component.
       Cprg            =  new K_Tauthor_Combo(w_nivo,15,p_poduzece);
   
       JLabel  l_poduzece		           = new JLabel(Fun.Convert("Poduzeće")); 
       JLabel  l_nivo                      = new JLabel(Fun.Convert("Operater")); 
       JLabel  l_lab1                      = new JLabel(Fun.Convert("S  V  E       G  R  U  P  E ")); 
       JLabel  l_lab2                      = new JLabel(Fun.Convert("G  R  U  P  E    Z  A    O  P  E  R  A  T  E  R  A")); 
       
       l_poduzece.setLabelFor(w_poduzece);
       l_nivo.setLabelFor(w_nivo);
  
       w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
       w_nivo.setToolTipText(Fun.Convert("Šifra operatera za kojeg radimo"));
       w_poduzece.setValue(new Integer(9999));      
       w_nivo.setValue(new String(" "));  
    
        w_poduzece.setEditable(false);
    
    
        w_poduzece.setColumns(2);
  
        w_nivo.setColumns(20);    
 
        // Status line: green for neutral or success messages, switched to red by ctrl_all when the
        // operator is not found.
        poruka           = new JLabel(" ");poruka.setHorizontalAlignment(SwingConstants.CENTER);poruka.setForeground(Color.green.darker()); 
        linija           = new JLabel("_______________________________________________________________________________________________________");linija.setHorizontalAlignment(SwingConstants.CENTER);linija.setForeground(Color.black.darker()); 
        linija1          = new JLabel("_______________________________________________________________________________________________________");linija1.setHorizontalAlignment(SwingConstants.CENTER);linija1.setForeground(Color.black.darker()); 

         
         
        // The left table is loaded only here and is never reloaded afterwards.
        Object[][] stats = getFileStats();
        jt = new JTable(stats,titles) {   
                // JTable asks this before starting an edit, for example on a click in a cell.
                // While w_nivo is still editable, it validates the operator and, if found, loads
                // the right table. It always answers false, so no cell is ever edited.
                public boolean isCellEditable(int rowIndex, int mColIndex) {
                    if (w_nivo.isEditable())
        	        {
                        if (ctrl_all() )
                        {
                            refresh1() ;
                            poruka.setText(" ");
                        }
                        else
                            w_nivo.requestFocus();
                    }
                    return false;
                }
            };

        // A double click on a group in the left table runs the same add action as the "==>"
        // button.
        jt.addMouseListener(new MouseAdapter(){
    	    public void mouseClicked(MouseEvent e){
    	    	if(e.getClickCount()>1) {
        	        wok.doClick(); 
    	    	}
    	    }
        }); 

        // With auto-resize off the preferred widths hold: 120 + 300 = 420 is wider than the 350
        // the layout gives the scroll pane, so it scrolls horizontally.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setSelectionBackground(new Color(221, 255, 242));
        jt.setColumnSelectionAllowed(false);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // Every column header gets the multi-line header renderer.
        @SuppressWarnings("rawtypes")
		Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
    	    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 
           
      //Menjamo velicine kolona
        jt.getColumnModel().getColumn(0).setPreferredWidth(120);
        jt.getColumnModel().getColumn(1).setPreferredWidth(300);
 
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment (SwingConstants.RIGHT); 
        DefaultTableCellRenderer left = new DefaultTableCellRenderer();
        left.setHorizontalAlignment (SwingConstants.LEFT); 
   	    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
   	    centar.setHorizontalAlignment(SwingConstants.CENTER);  
 
        // Group codes are right-aligned and names left-aligned, in the same way for both tables.
        TableColumn c0 = jt.getColumnModel().getColumn(0) ;      c0.setCellRenderer(right);
        TableColumn c1 = jt.getColumnModel().getColumn(1) ;      c1.setCellRenderer(left); 
      // Create the scroll pane and add the table to it.
        JScrollPane jsp = new JScrollPane(jt); 
    
        // At this point w_nivo still holds a single space, so the operator rows are looked up with
        // an empty trimmed code. The array is sized to the full group count, like the left table.
        Object[][] stats1 = getFileStats1();
        jt1 = new JTable(stats1,titles1) {
                // Same hook as the left table: the first click into the right table validates the
                // operator and fills this table via refresh1.
                public boolean isCellEditable(int rowIndex, int mColIndex) {
                                   
                    if (w_nivo.isEditable())
                    {
                        if (ctrl_all() )
                        {
                            refresh1() ;
                            poruka.setText(" ");
                        }
                        else
                            w_nivo.requestFocus();
                    }
                    return false;
                }
            };
                 	 
        jt1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt1.setSelectionBackground(new Color(221, 255, 242));
        jt1.setColumnSelectionAllowed(false);
        Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
        jt1.getTableHeader().setFont(pomfont1);
        MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
        @SuppressWarnings("rawtypes")
		Enumeration enum2 = jt1.getColumnModel().getColumns();
        while (enum2.hasMoreElements())
            ((TableColumn)enum2.nextElement()).setHeaderRenderer(h_renderer1); 
           
      //Menjamo velicine kolona
        jt1.getColumnModel().getColumn(0).setPreferredWidth(120);
        jt1.getColumnModel().getColumn(1).setPreferredWidth(300);
   
        DefaultTableCellRenderer right1 = new DefaultTableCellRenderer();
        right1.setHorizontalAlignment (SwingConstants.RIGHT); 
        DefaultTableCellRenderer left1 = new DefaultTableCellRenderer();
        left1.setHorizontalAlignment (SwingConstants.LEFT); 
   	    DefaultTableCellRenderer centar1 = new DefaultTableCellRenderer();
   	    centar.setHorizontalAlignment(SwingConstants.CENTER);  
 
        TableColumn c0_1 = jt1.getColumnModel().getColumn(0) ;      c0_1.setCellRenderer(right1);
        TableColumn c1_1 = jt1.getColumnModel().getColumn(1) ;      c1_1.setCellRenderer(left1); 
      // Create the scroll pane and add the table to it.
        JScrollPane jsp1 = new JScrollPane(jt1);
   
        // Leaving the combo validates the operator and sends focus back to w_nivo while the code
        // is unknown.
        Cprg.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e){
         
                    if (!ctrl_all())
                        w_nivo.requestFocus(); 

            } 
        }); 
 
  
  
        JPanel                  textControlsPane = new   JPanel(); 
   
        wok                                  = new   JButton("==>");
   	    JButton                 wispravak        = new   JButton("Ispravak");
   	    JButton                 wbrisanje        = new   JButton("Brisanje");
   	    JButton                 wstampa          = new   JButton("Štampa");
        JButton                 wcancel          = new   JButton(Fun.Convert("Clear"));
        JButton                 whelp            = new   JButton(Fun.Convert("Pomo}"));
        JButton                 wtest            = new   JButton(Fun.Convert("Test"));
        JButton                 wkopiraj         = new   JButton(Fun.Convert("Kopiraj iz"));

       wok.setMnemonic(KeyEvent.VK_O);
       wispravak.setMnemonic(KeyEvent.VK_I);
       wbrisanje.setMnemonic(KeyEvent.VK_B);
       wstampa.setMnemonic(KeyEvent.VK_P);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);
       wtest.setMnemonic(KeyEvent.VK_T);
       wkopiraj.setMnemonic(KeyEvent.VK_K);

         // Add: validates the operator, turns auto-commit off and inserts all selected left rows.
         // It commits and reloads the right table only if every insert succeeded.
         wok.addActionListener(new ActionListener() {     
          public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");

            if (ctrl_all() )
            {
                poruka.setText(" ");
                try {
                    // The helpers also reassign con from IniXml.getConnection(), so commit and
                    // rollback act on whatever connection con holds when they run.
                    con        = IniXml.getConnection();    
                
                    con.setAutoCommit(false);    
                
                    // A false result is turned into an exception, so that the catch block rolls
                    // back the whole selection.
                    if (ins_data())
                        ;
                    else
                        throw new Exception(" Greska kod dodavanja  !!");
                    con.commit();
                    
                    refresh1() ;
                    
                } catch(Exception sqle) {
                	// Rollback, the reset of auto-commit and the error dialog are attempted
                	// together; any failure among them is swallowed.
                	try {
                		con.rollback();
                		con.setAutoCommit(true);
                  		System.out.println("rollback");
   				  		Fun.ErrDialog(null,sqle.getLocalizedMessage()); 
                	}
                    catch(Exception e1) {
                    };
                    System.out.println("-------izlazima");
                }
                // Auto-commit is restored on both the success and the failure path.
                try {
                    con.setAutoCommit(true);
                } catch(Exception e1) {};
            }
          }
        });

        wispravak.addActionListener(new ActionListener() {     
          public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
          }
        });


      // Delete: the && short-circuits, so the confirmation dialog appears only for an accepted
      // operator. The deletions are then committed together and the right table is reloaded.
      wbrisanje.addActionListener(new ActionListener() {     
        public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
             try {
                if (ctrl_all() && Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati selektirane stavke   !!! "))) 
                {
                        try {
                            con        = IniXml.getConnection();    
                        
                            con.setAutoCommit(false);    
                        
                            // brisi_stavku only returns false when an exception escapes its loop,
                            // so the throw below is reached only in that case.
                            if (brisi_stavku())
                                ;
                            else
                                throw new Exception(" Greska kod brisanje  !!");
                            con.commit();
                            
                            refresh1() ;
                            
                        } catch(Exception sqle) {
                        	try {
                        		con.rollback();
                        		con.setAutoCommit(true);
                          		System.out.println("rollback");
           				  		Fun.ErrDialog(null,sqle.getLocalizedMessage()); 
                        	}
                            catch(Exception e1) {
                            };
                            System.out.println("-------izlazima");
                        }
                        try {
                            con.setAutoCommit(true);
                        } catch(Exception e1) {};
                                
                }
            } catch(Exception ep) {
                ep.printStackTrace(); 
            }
        }
    });
  
    // Print: passes the seven start-up values and the chosen operator code to Ka13p01_5.
    wstampa.addActionListener(new ActionListener() {     
        public void actionPerformed(ActionEvent A) {

            // Thirteen slots; only indices 0 to 7 are filled, and the rest stay empty strings.
            String par[]          = { "", "", "", "", "", "", "", "", "", "", "", "", ""} ; 
            par[0]                = p_poduzece ;
            par[1]                = p_nivo ;
            par[2]                = p_skladiste ;
            par[3]                = p_trgovina ;
            par[4]                = p_godina ;
            par[5]                = p_status ;
            par[6]               = "Ka13p01_5" ;
            try {
                // Slot 6 is reassigned here, so it carries p_operater rather than the program name
                // set just above; slot 7 carries the operator being edited.
                par[6]          = p_operater         ;
                par[7]          = w_nivo.getText()     ;
             
                // Ka13p01_5.main is reached through an instance; exceptions from it are only
                // printed.
                Ka13p01_5 myprg = new Ka13p01_5() ;
								  
                myprg.main(par);
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert(" "));

            } catch(Exception ep) {
                ep.printStackTrace(); 
            }
        }
    }); 
     wcancel.addActionListener(new java.awt.event.ActionListener() {           
            public void actionPerformed(ActionEvent e) {  
            }
        });
      // Hands the help PDF path as a one-element array to Fun.run; failures are printed.
      whelp.addActionListener(new java.awt.event.ActionListener() {           
            public void actionPerformed(ActionEvent A) { 
                String ppp[] = { helpDirectory +"/"+w_prghelp+".pdf" }; 
		        try {
                        Fun.run(ppp);
                }
		        catch(Exception e) {
                	e.printStackTrace();
		        }
            }
        }); 
        // Holds the status line; it is placed just above the bottom button row.
        JPanel por = new JPanel(); 

        por.setLayout(new java.awt.GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
   
       // Each constraint ties an edge of a component, named by the key it is added under below, to
       // an edge of another component or of the form, plus an offset. The two tables are 350 wide,
       // pinned to the left and right edges, with the "==>" button between them.
       String[] constraints = { 
           "l_nivo.top=form.top+15",                                  //l_nivo
           "l_nivo.left=linija.left", 

           "w_nivo.top=l_nivo.top",                                   //w_nivo
           "w_nivo.left=l_nivo.right+20",

           "Cprg.top=l_nivo.top",                                   //Cprg
           "Cprg.left=w_nivo.right+20",
           "Cprg.right=Cprg.left+200",

           "linija.top=l_nivo.bottom+10",                            //linija
           "linija.hcenter=form.hcenter",
           
           "l_lab1.top=linija.bottom+10",                             //l_lab1
           "l_lab1.left=jsp.left+100",
           
           "l_lab2.top=linija.bottom+10",                             //l_lab2
           "l_lab2.left=jsp1.left+100", 
 
           "jsp.top=linija.bottom+30",                               //jsp
           "jsp.left=form.left", 
           "jsp.right=jsp.left+350", 
           "jsp.bottom=por.top-10", 
 
           "jsp1.top=linija.bottom+30",                               //jsp1
           "jsp1.left=form.right-350", 
           "jsp1.right=form.right", 
           "jsp1.bottom=por.top-10", 
           
           "wok.top=jsp.top+200",                               //wok
           "wok.left=jsp.right+20", 
 
      	   "por.bottom=wcancel.top-4",                                  //por  
           "por.hcenter=form.hcenter",             
 
      	   "wbrisanje.bottom=form.bottom-8",                                  //wbrisanje   
           "wbrisanje.left=form.left+250", 
 
      	   "wstampa.bottom=form.bottom-8",                                  //wstampa  
           "wstampa.left=wbrisanje.right+4",
      
      	   "wcancel.bottom=form.bottom-8",                                  //wcancel  
           "wcancel.left=wstampa.right+4",
 
      	   "whelp.bottom=wcancel.bottom",                                   //whelp
           "whelp.left=wcancel.right+4",
       };
 
       // Debug output of the layout is switched off.
       XmFormLayout    mfm = new XmFormLayout(constraints) ;
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));

       // The names passed to add must match the names in the constraint strings, or the layout
       // cannot place the component.
       textControlsPane.add("l_nivo",l_nivo);         	
       textControlsPane.add("w_nivo",w_nivo);         	
       textControlsPane.add("Cprg",Cprg);         	
       textControlsPane.add("linija",linija);         	
       textControlsPane.add("l_lab1",l_lab1);         	
       textControlsPane.add("l_lab2",l_lab2);
       textControlsPane.add("jsp",jsp);
       textControlsPane.add("jsp1",jsp1);
       textControlsPane.add("por",por);
       textControlsPane.add("wcancel",wcancel);
       textControlsPane.add("whelp",whelp);
       textControlsPane.add("wok",wok); 
       textControlsPane.add("wstampa",wstampa); 
       textControlsPane.add("wbrisanje",wbrisanje); 
      
       setContentPane(textControlsPane);
        
   }

 
    /**
     * Empty: the buttons use their own listeners instead.
     */
    public void actionPerformed(ActionEvent e) { 
    }

    /**
     * Accepts the operator only if k_tauthor has a row with this trimmed kor_ime in company
     * p_poduzece. On success it locks w_nivo and the combo, so the operator cannot change until
     * the window is reopened.
     */
    private boolean ctrl_all() {

        try {
            con        = IniXml.getConnection();    
 
            String sql = "select * from k_tauthor "+
                         " where trim(' ' from kor_ime)  = ? and "+
                        "       poduzece =  ?";
            System.out.println(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql); 
            stmt_read.setString(1,w_nivo.getText().trim());
            stmt_read.setInt(2,Integer.parseInt(p_poduzece));

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) 
            {
                // Locking the field also stops the table edit hooks from re-running this check on
                // later clicks.
                w_nivo.setEditable(false);
                Cprg.getComponent(0).setEnabled(false);
                stmt_read.close();
                rs.close(); 
                return true;
            } 
            else
            {
                // Unknown operator: refocuses the code field and shows a red message; callers then
                // skip their action.
                w_nivo.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Operater ne postoji  !! "));
                stmt_read.close();
                rs.close(); 
                return false;
            }

        } catch(Exception sqle) {
            // Any exception, including a non-numeric p_poduzece, counts as not accepted.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }
    /**
     * Inserts every selected left row in selection order, passing the group code from column 0 and
     * the name from column 1.
     */
    private boolean ins_data() {         //dodaje sve selektirane grupe

       try {
   
    	    int[]  p_selektirani =  jt.getSelectedRows();
    	    int    i             =  0 ;
    	    int    i_end         =  p_selektirani.length;
            // An empty selection is treated as success, so the add button then just commits
            // nothing and refreshes.
            if (i_end ==0) 
            	return true;
    	    for (i=0; i < i_end ; i++) { 
    	    	int      yk = p_selektirani[i];
    	    	// Stops at the first row that fails, returning false so the caller rolls back rows
    	    	// already inserted.
    	    	if (!ins_data1(jt.getValueAt(yk,0).toString(),jt.getValueAt(yk,1).toString() ))
    	    		return false;
    	    }
          
        
            return true;

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }
    /**
     * Inserts the group for the operator only if tauthor_stavka has no row for this operator,
     * company and group yet. Selecting an already assigned group therefore succeeds without a
     * duplicate.
     */
    private boolean ins_data1(String prg,String opis ) {         //upisuje grupu ako je operater jos nema
      
        try {
        	System.out.println("dodajem polja u tabeli-"+w_broj_stavke);
        	// The counter is printed with its old value and then reset; nothing shown reads it
        	// otherwise.
        	w_broj_stavke = 0;
            con        = IniXml.getConnection(); 
            String sql = "select * from tauthor_stavka "+
            " where trim(' ' from kor_ime)  = ? and "+
           "       poduzece =  ?   and nivo     =  ?";
            System.out.println("mujo="+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql); 
            stmt_read.setString(1,w_nivo.getText().trim());
            stmt_read.setInt(2,Integer.parseInt(p_poduzece));
            // The group code must parse as an integer; a non-numeric code throws, is caught below
            // and yields false.
            stmt_read.setInt(3,Integer.parseInt(prg));

            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next() )
            { 
                if (ins_sat( prg , opis))
                    ;
                else
                    return false;
            }

            System.out.println("zavrsavam insert"); 
            stmt_read.close();
            return true;
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Writes one tauthor_stavka row (company, trimmed operator code, group) and returns false on
     * any exception.
     */
    private boolean  ins_sat(String prg , String opis ) { 
       try {
             con = IniXml.getConnection();     
             PreparedStatement stmt = con.prepareStatement(
             "insert into tauthor_stavka "+
             "( poduzece , kor_ime  , nivo      ) "+
             "values (?,?,?)");

             stmt.setInt(1,Integer.parseInt(p_poduzece)); 
             stmt.setString(2,w_nivo.getText().trim());
             stmt.setInt(3,Integer.parseInt(prg));
       
             stmt.executeUpdate();
             stmt.close();


            return true;

       } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
       }

    }

 
    /**
     * Deletes each selected right row. The result of del_data1 is not checked, so a blank row left
     * by refresh1 makes parseInt fail inside del_data1 and that row is simply passed over.
     */
    private boolean brisi_stavku() {        
       try {
           int[]  p_selektirani =  jt1.getSelectedRows();
           int    i             =  0 ;
    	   int    i_end         =  p_selektirani.length;
           if (i_end ==0) 
        	   return true;
           for (i=0; i < i_end ; i++) { 
        	   int     yk = p_selektirani[i]; 
               del_data1(jt1.getValueAt(yk,0).toString(),jt1.getValueAt(yk,1).toString() ) ;
           }

          
           return true;

       } catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
       }

    }
    /**
     * Deletes the operator's row for one group and sets the green "Podaci brisani" message;
     * w_ispravak is reset to zero on each successful delete.
     */
    private boolean del_data1(String prg,String opis ) {        
        try {
            con        = IniXml.getConnection(); 
            PreparedStatement stmt = con.prepareStatement("delete from tauthor_stavka "+
               " "+
            " where trim(' ' from kor_ime)  = ? and "+
           "       poduzece =  ?   and nivo     =  ?");
            stmt.setString(1,w_nivo.getText().trim());
            stmt.setInt(2,Integer.parseInt(p_poduzece));
            stmt.setInt(3,Integer.parseInt(prg));
            System.out.println(stmt.toString());
            stmt.executeUpdate();
         	stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
            w_ispravak     = 0 ;
            return true;

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Builds the left table data in two steps: a count sizes the array, then the groups of company
     * 9999 are copied in ascending nivo order.
     */
    private Object[][] getFileStats() {
          Object[][] results = null;


        try {
            System.out.println("w_brojac------->>>>"+wbrojac);
        	con        = IniXml.getConnection();    
            String s_sql   =  "select count(*) from tprg_grupa where "+
              "       poduzece = 9999" ;
       

            System.out.println(s_sql);
            Statement stmt_read = con.createStatement(); 


            ResultSet rs = stmt_read.executeQuery(s_sql); 
            // The count also sets wbrojac, which the right table and refresh1 use as their row
            // limit.
            if (rs.next()) {
                 wbrojac = rs.getInt(1);
            }
            stmt_read.close();
            rs.close();
		   	// Eight slots per row, of which only the first two are filled and shown.
		   	results = new Object[wbrojac][8];
   
            
            int i = 0;

            String sql =  " select  nivo , nazgr   from tprg_grupa where "+
            "       poduzece = 9999"+
            " order by nivo ";

            System.out.println(sql);
            Statement stmt_read1 = con.createStatement(); 


             ResultSet rs1 = stmt_read1.executeQuery(sql);

             i  = 0 ;
           
             // If more rows arrive than were counted, the index exception is caught and the partly
             // filled array is returned.
             while (rs1.next()) {

                results[i][0]   = rs1.getString("nivo") ;
                results[i][1]   = rs1.getString("nazgr") ;
                i++;
            }

            stmt_read.close();
            rs.close();
 

            return results;

        } catch(Exception sqle) {
            // After a failure before the array is created, results is still null.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return results;
    }
    /**
     * Builds the right table data: rows are sized by the same group count, and filled with the
     * operator's group codes in ascending order.
     */
    private Object[][] getFileStats1() {
        Object[][] results = null;
 
        try { 
            System.out.println("w_brojac------->>>>"+wbrojac);
        	con        = IniXml.getConnection();    
            String s_sql   =  "select count(*) from tprg_grupa where "+
              "       poduzece = 9999" ;
       

            System.out.println(s_sql);
            Statement stmt_read = con.createStatement(); 


            ResultSet rs = stmt_read.executeQuery(s_sql); 
            if (rs.next()) {
                 wbrojac = rs.getInt(1);
            }
            stmt_read.close();
            rs.close();
		   	results = new Object[wbrojac][8]; 
   
            
            
            int i = 0;

            String sql =  " select  kor_ime,nivo  from tauthor_stavka "+
            " where        trim(' ' from kor_ime)  = ? and "+
            "       poduzece =  ? order by nivo ";
           
            System.out.println(sql);
            PreparedStatement stmt_read1 = con.prepareStatement(sql); 
            stmt_read1.setString(1,w_nivo.getText().trim());
            stmt_read1.setInt(2,Integer.parseInt(p_poduzece));


             ResultSet rs1 = stmt_read1.executeQuery();

             i  = 0 ;
           
             while (rs1.next()) {

                results[i][0]   = rs1.getString("nivo") ;
                // The name column stays a blank here; refresh1 later fills names through its join
                // with tprg_grupa.
                results[i][1]   = " " ;
                i++;
            }

            stmt_read.close();
            rs.close();
	  

            return results;

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return results;
    }

 
    /**
     * Rewrites the right table in place from the join of the operator's tauthor_stavka rows with
     * the groups of company 9999. Groups without a catalogue entry are left out. It always returns
     * true, even after an exception.
     */
    public boolean refresh1() {

  
        con           = IniXml.getConnection();  
        try {

           String sql1 =  " select        t1.nivo, t2.nazgr  from tauthor_stavka t1, tprg_grupa t2 "+
           " where       t1.poduzece = ?  and "+
           "trim(' ' from kor_ime)  = ? "+
           "  and t2.poduzece = 9999 "+
           "  and t2.nivo  =  t1.nivo "+
           " order by nivo ";

           System.out.println(sql1);
           PreparedStatement stmt_read1 = con.prepareStatement(sql1); 
           stmt_read1.setInt(1,Integer.parseInt(p_poduzece));
           stmt_read1.setString(2,w_nivo.getText().trim());


            ResultSet rs1 = stmt_read1.executeQuery();

            int i  = 0 ;

            // Rows are written from index 0 onward; a result longer than the table's row count
            // throws from setValueAt and ends up in the catch.
            while (rs1.next()) { 
                jt1.setValueAt((Object)rs1.getString("nivo"), i,0);
                jt1.setValueAt((Object)rs1.getString("nazgr"), i,1);
                i++;
            } 
            stmt_read1.close();
            rs1.close();
            // Blanks the rest of the table. For example, with wbrojac 12 and three assigned
            // groups, rows 3 to 11 are set to empty strings.
            for (; i<wbrojac ; i++ ) {
                jt1.setValueAt((Object)"", i,0);
                jt1.setValueAt((Object)"", i,1);
            }   
            // Clearing both selections keeps the next add or delete from acting on rows chosen
            // before the refresh.
            jt.clearSelection();
            jt1.clearSelection(); 
            return true;

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;

    }

  

   


 
    /**
     * Cell renderer that right-aligns numbers and formats them with a DecimalFormat built from the
     * given pattern.
     */
    class DecimalRenderer
    extends    DefaultTableCellRenderer {

       DecimalFormat formatter;

       DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
       }

       DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(SwingConstants.RIGHT);
       }

       /**
        * A null value shows as empty text; any other value must be a Double, or the cast throws
        * ClassCastException.
        */
       public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
       }
    }
 
       
       /**
        * Turns on decorated frames, builds a new window from the same arguments and shows it; the
        * closing listener does nothing, so closing follows the frame's default close operation.
        */
       public void main_1(String[] args) throws java.text.ParseException { 
  		
	    JFrame.setDefaultLookAndFeelDecorated(true);
        frame = new Ka13p01_1(args)  ;
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { 
            }
        });

        frame.setVisible(true);
      
    }
 
    /**
     * The instance created here is only used to call main_1, which builds and shows the visible
     * window.
     */
    public static void main(String[] args) throws java.text.ParseException { 
        System.out.println("Eto mainnnnnnnn");
        Ka13p01_1 m = new Ka13p01_1(args);
        m.main_1(args);
    }
}
