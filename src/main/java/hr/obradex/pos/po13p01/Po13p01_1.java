/*
 * Swing window that assigns program groups to one operator of a company. The left table lists
 * every group stored under company 9999 in tprg_grupa, and the right table lists the groups that
 * tauthor_stavka holds for the chosen operator. No insert or delete runs until ctrl_all finds the
 * operator in tauthor; that check also locks the operator field and its combo, and Clear unlocks
 * them. The "==>" button (or a double-click on the left table) inserts the selected left rows,
 * Brisanje deletes the selected right rows, and each wraps its work in commit/rollback on the
 * shared field con before refresh1 redraws the right table. The database helpers reassign con from
 * IniXml.getConnection() and most of them read the operator code straight from w_nivo, so they
 * share that state instead of taking it as parameters.
 */
package hr.obradex.pos.po13p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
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

public class Po13p01_1 extends MyJFrame      implements ActionListener { 

// parametri za rad Konstruktora objekta  
 
  private NumberFormat    cijeli_brojevi;


  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public       String      w_prghelp = "Po13p01_1";
  /**
   * Filled in the constructor from IniXml.opcije, which returns "N/A" for an option that is
   * absent.
   */
  public       String      helpDirectory     ="";
  public       String      databaseDirectory ="";
  public       String      sNameOfPdf        ="";
  public       String      acrobatpath       ="";
  public       String      pdfDirectory      ="";
  public       String      dbDriver  ="";
  public       String      dbUrl     ="";
  public       String      dbUser    ="";
  public       String      dbPassword="";
  /**
   * Shared connection, reassigned by most query methods from IniXml.getConnection(); the button
   * handlers commit or roll back whatever con holds at that moment.
   */
  public       Connection con;

      /**
       * Filled from args[0] to args[6] in order. p_poduzece goes through Integer.parseInt in every
       * SQL call, so a non-numeric value makes those methods hit their catch blocks and report
       * failure.
       */
      public String  p_poduzece  = "0";
      public String  p_nivo      = "0";
      public String  p_skladiste = "0";
      public String  p_trgovina  = "0";


      public String  p_godina    = "0";
      public String  p_status    = "0";
      public String  p_operater  = "";

     public int     p_shema         = 0; 
     public int     w_stavka        = 0;
     public int     wmjezad         = 0;
     public int     w_konto8        = 0;
     public String  w_konto_naziv   = "";



  /**
   * poruka is the status line: green text for information, red for an unknown operator; linija and
   * linija1 are drawn separators.
   */
  JLabel   poruka,
           linija,
           linija1;
   public  String   werrmsg       = "";
   /**
    * w_nivo holds the operator code that every operator query trims and binds; w_poduzece only
    * ever shows 9999 and is not editable.
    */
   public  JFormattedTextField    w_poduzece, 
                                  w_nivo;

     public JFrame    frame;
     public Tauthor_Combo      Cprg ;

   Po13p01_1 f1;
   /**
    * jt is the left table with all groups, jt1 the right table with the groups of the current
    * operator.
    */
   private JTable    jt,jt1;

   /**
    * Row count of both tables, taken from the count of company-9999 groups. It keeps 999 only if
    * the count query returns no row, and refresh1 blanks right-table rows up to this count.
    */
   public int        wbrojac      = 999;
   public int        w_broj_stavke= 0;
   public        int      i_ozv       = 0; 
   public int      insert_brojobr  = 0;   
   public int      w_ispravak      = 0;    


   /**
    * Assigned later in the constructor, after jt's double-click listener that calls wok.doClick()
    * is registered; that listener runs only on user clicks, by which time the field is set.
    */
   final JButton  wok;

  /**
   * JTable takes its column count from these two titles, so only columns 0 and 1 of the
   * eight-column data arrays are ever shown.
   */
  String[] titles = {"Grupa","Naziv grupe"};

  String[] titles1 = {"Grupa","Naziv grupe"};



// ***************************************************************************         
 public Po13p01_1( String[] args) throws  ParseException {
   //================
   super.setTitle(Fun.Convert("Održavanje grupa programa za operatera"));
   // At least seven arguments are required, otherwise ArrayIndexOutOfBoundsException aborts
   // construction before any window exists.
   p_poduzece    = args[0] ;
   p_nivo        = args[1] ;
   p_skladiste   = args[2] ;
   p_trgovina    = args[3] ;
   p_godina      = args[4] ;
   p_status      = args[5] ;
   p_operater    = args[6] ;


   f1=this;

          System.out.println("p_shema="+p_shema);
          try
           { 
              // A failure to load settings is only printed, and construction continues with the
              // lookups below.
              IniXml.IniXml();
           }
           catch(Exception ep)
           {
             ep.printStackTrace();
           }        

           helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
           databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
           pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
           acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
           con =  IniXml.getConnection();
           
   setSize(800,600);     
   Fun.center(this);
   //=================

 
  cijeli_brojevi  = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);

  // Twenty '*' positions accept any character each; the displayed text is padded with the default
  // space placeholder, which is why the queries trim w_nivo in Java and apply trim to kor_ime in
  // SQL.
  MaskFormatter mf_naziv  = new MaskFormatter("********************");

 
  DecimalFormat f_poduzece = new DecimalFormat("###0");


  w_poduzece  = new JFormattedTextField(f_poduzece);
   w_nivo    = new JFormattedTextField(mf_naziv);

   w_poduzece.setValue(new Integer(9999));
   w_nivo.setValue(new String(" "));


    // Cprg is built around w_nivo, 15 and the company code; its first child component is enabled
    // and disabled in step with w_nivo's editability.
    Cprg  = new Tauthor_Combo(w_nivo,15,p_poduzece);
   
   



  // Create label.
  JLabel   l_poduzece = new JLabel(Fun.Convert("Poduzeće")),
           l_nivo   = new JLabel(Fun.Convert("Operater")),
           l_lab1 = new JLabel(Fun.Convert("S  V  E       G  R  U  P  E ")),
           l_lab2 = new JLabel(Fun.Convert("G  R  U  P  E    Z  A    O  P  E  R  A  T  E  R  A"));


  // Associate label with fields.
   
   l_poduzece.setLabelFor(w_poduzece);
   l_nivo.setLabelFor(w_nivo);
 
  // Set tool tips for fields.

   w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
   w_nivo.setToolTipText(Fun.Convert("Šifra operatera za kojeg radimo"));
    
   w_poduzece.setValue(new Integer(9999));
   w_nivo.setValue(new String(" ")); 

   w_poduzece.setEditable(false);

   w_poduzece.setColumns(2);
   w_nivo.setColumns(20);
 

   poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(JLabel.CENTER);
   poruka.setForeground(Color.green.darker()) ;


   linija  = new JLabel("_______________________________________________________________________________________________________");
   linija.setHorizontalAlignment(JLabel.CENTER);
   linija.setForeground(Color.black.darker());

   linija1  = new JLabel("_______________________________________________________________________________________________________");
   linija1.setHorizontalAlignment(JLabel.CENTER);
   linija1.setForeground(Color.black.darker());

//---------------------------------------------------------------------------


      Object results [][] = getFileStats(); 

	// Left table data is loaded once here, so its row count stays fixed for the life of the
	// window.
	jt = new JTable( results, titles )
        {  
                // Swing asks this before starting an edit, for example on a click. While the
                // operator field is still open, the question is used to validate the operator and,
                // on success, to fill the right table. It returns false in every case, so no cell
                // is ever edited in place.
                public boolean isCellEditable(int rowIndex, int mColIndex)
                {
                       if( w_nivo.isEditable())
                        {
                         if (ctrl_all())
		          {
                               refresh1();
                               poruka.setText(" ");
                          }
                          else
                          {
                               w_nivo.requestFocus();
                          }

                         }

                    return false;
                   }
	 };

         // A double-click on the left table adds the selected rows exactly as the "==>" button
         // does.
         jt.addMouseListener(new MouseAdapter() {
           public void mouseClicked(MouseEvent e) {
              if (e.getClickCount()>1)
	        wok.doClick();
           }
          });

         // Auto-resize is off, so the fixed widths set below (120 and 300) apply and wider content
         // scrolls horizontally.
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );
         jt.setSelectionBackground(new Color(221, 255, 242 ));
         jt.setColumnSelectionAllowed(false);

         Font pomfont = new Font("Dialog", Font.BOLD, 15);
          jt.getTableHeader().setFont(pomfont); 

         // One multi-line header renderer instance is shared by all columns of this table.
         MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
         Enumeration columns = jt.getColumnModel().getColumns();

          while (columns.hasMoreElements()) 
           { 
              ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
           }

          jt.getColumnModel().getColumn(0).setPreferredWidth(120);
          jt.getColumnModel().getColumn(1).setPreferredWidth(300);


          // Group codes in column 0 are right-aligned and names in column 1 left-aligned.
          DefaultTableCellRenderer right = new DefaultTableCellRenderer();
          right.setHorizontalAlignment(SwingConstants.RIGHT);

          DefaultTableCellRenderer left = new DefaultTableCellRenderer();
          left.setHorizontalAlignment(SwingConstants.LEFT);

          DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
          centar.setHorizontalAlignment(SwingConstants.CENTER);
      

          TableColumn c0 = jt.getColumnModel().getColumn(0);
          c0.setCellRenderer(right);

          TableColumn c1 = jt.getColumnModel().getColumn(1);
          c1.setCellRenderer(left);

         JScrollPane jsp    = new JScrollPane(jt);



      // The right table gets the same row count as the left, wbrojac, because refresh1 later
      // rewrites it in place by row index and cannot add rows.
      Object results1 [][] = getFileStats1(); 

	jt1  = new JTable( results1,titles1 )
        {  
                // Same validation hook as the left table: a click while the operator is
                // unconfirmed triggers ctrl_all and refresh1.
                public boolean isCellEditable(int rowIndex, int mColIndex)
                {
                       if( w_nivo.isEditable())
                        {
                         if (ctrl_all())
		          {
                               refresh1();
                               poruka.setText(" ");
                          }
                          else
                          {
                               w_nivo.requestFocus();
                          }

                         }

                    return false;
                   }

	 };

         // Same look as the left table: horizontal scrolling, bold header, widths 120 and 300.
         jt1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );
         jt1.setSelectionBackground(new Color(221, 255, 242 ));
         jt1.setColumnSelectionAllowed(false);
	 Font pomfont1 = new Font("Dialog", Font.BOLD, 15);
         jt1.getTableHeader().setFont(pomfont1); 
  
         MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
         Enumeration columns1 = jt1.getColumnModel().getColumns();

          while (columns1.hasMoreElements()) 
           { 
             ((TableColumn)columns1.nextElement()).setHeaderRenderer(h_renderer1);
           }

          jt1.getColumnModel().getColumn(0).setPreferredWidth(120);
          jt1.getColumnModel().getColumn(1).setPreferredWidth(300);


          DefaultTableCellRenderer right1 = new DefaultTableCellRenderer();
          right1.setHorizontalAlignment(SwingConstants.RIGHT);

          DefaultTableCellRenderer left1 = new DefaultTableCellRenderer();
          left1.setHorizontalAlignment(SwingConstants.LEFT);

      
          TableColumn c0_1 = jt1.getColumnModel().getColumn(0);
          c0_1.setCellRenderer(right1);

          TableColumn c1_1 = jt1.getColumnModel().getColumn(1);
          c1_1.setCellRenderer(left1);



         JScrollPane jsp1    = new JScrollPane(jt1);
//------------------------------------------------------------------------




  // Validate the operator when the combo loses focus.
    
   
   Cprg.addFocusListener(new  FocusAdapter() {
   
    // Leaving the combo validates the operator, and a failure sends focus back to w_nivo. A
    // success locks the field but does not call refresh1 itself.
    public void focusLost(FocusEvent e) 
    {
           if (!ctrl_all())
	     w_nivo.requestFocus();
    }
    });


  // text control  panel.
  JPanel       textControlsPane  = new JPanel();

   // button for control panel


   wok      =  new JButton("==>");

  // Ispravak only clears the status line; no database work is attached.
  final JButton wispravak   =  new JButton("Ispravak");
  final JButton wbrisanje   =  new JButton("Brisanje");
  final JButton wstampa     =  new JButton("Štampa");


  final JButton wcancel   =  new JButton(Fun.Convert("Clear"));
  final JButton whelp     =  new JButton(Fun.Convert("Pomo}")); 
  final JButton wtest     =  new JButton(Fun.Convert("Test"));
  final JButton wkopiraj     =  new JButton(Fun.Convert("Kopiraj iz"));



   // Alt-key mnemonics; only the buttons placed in the layout below are reachable on screen.
   wok.setMnemonic(KeyEvent.VK_O);
   wispravak.setMnemonic(KeyEvent.VK_I);
   wbrisanje.setMnemonic(KeyEvent.VK_B);
   wstampa.setMnemonic(KeyEvent.VK_P);

   wcancel.setMnemonic(KeyEvent.VK_C);
   whelp.setMnemonic(KeyEvent.VK_H);
   wtest.setMnemonic(KeyEvent.VK_T);   
   wkopiraj.setMnemonic(KeyEvent.VK_K);      


     // Insert handler: validate the operator, then add the selected left rows in one transaction
     // and redraw.
     wok.addActionListener(
     new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
                // An unknown operator stops here with ctrl_all's red message, and nothing is
                // inserted.
                if (ctrl_all()) 
                {
                   poruka.setText(" ");
                   try
                    { 
                      // Autocommit is switched off on this con; ins_data's helpers reassign con
                      // from IniXml.getConnection(), and commit or rollback act on con as it
                      // stands after that.
                      con = IniXml.getConnection();
                      con.setAutoCommit(false);

                      // A false result is turned into an exception so that a reported failure and
                      // a thrown error share one rollback path.
                      if (!ins_data())
                            throw new Exception(" Greska kod dodavanja  !!");

                      con.commit();
                      refresh1();
                    }
                    catch(Exception sqle)
                    {
                      // Rollback and the error dialog share one try, so a failing rollback also
                      // skips the dialog, and its exception is swallowed.
                      try
		       {
     			   con.rollback();
    	                   con.setAutoCommit(true);
                           System.out.println("rollback" );
                          Fun.ErrDialog(null,sqle.getLocalizedMessage());
 	               }
                      catch (Exception e1) {}
                      System.out.println("-------izlazima" );
                    } 
                    // Autocommit is restored after both success and failure.
                    try
                     { 
                         con.setAutoCommit(true);
                     }
                      catch (Exception e1) {}
                   }
                 }                  // wok.actionPerformed()
                }  // wok action listener
        ); // wok 
//-------------------------

     wispravak.addActionListener(
     new ActionListener() { 
         public void actionPerformed(ActionEvent e) {

                 poruka.setText(" ");
        
                }                  // ispravak()
                }  // ispravak_ActionListener action listener
        ); // ispravak 

    //-------------------------

     wbrisanje.addActionListener(
     new ActionListener() { 
         // Delete handler: validate the operator, ask for confirmation, then delete the selected
         // right rows in one transaction.
         public void actionPerformed(ActionEvent e) {
           poruka.setText(" ");
           try
           {
            if (ctrl_all()) 
              {
                    // Answering no returns before any autocommit change or delete.
                    if (!Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati selektirane stavke   !!! ")))
                      return;
                    try
                    { 
                     
                        // The transaction runs on con as ctrl_all last set it.
                        con.setAutoCommit(false);

                        if (!brisi_stavku())
                            throw new Exception(" Greska kod brisanje  !!");

                        con.commit();
                         // refresh1 reloads the right table and clears both selections, so the
                         // deleted rows are not selected for a later action.
                         refresh1();
                     }
                     catch(Exception sqle)
                     {
                      try
		       {
     			   con.rollback();
    	                   con.setAutoCommit(true);
                           System.out.println("rollback" );
                            Fun.ErrDialog(null,sqle.getLocalizedMessage());

 	               }
                       catch (Exception e1) {}
                       System.out.println("-------izlazima" );
                      } 
                      try
                     { 
                         con.setAutoCommit(true);
                     }
                      catch (Exception e1) {}
                   }
            }
	    catch(Exception ep)
             {
         	ep.printStackTrace();
	     }
                }               
                }  // brisanje 
        ); // brisanje() 
    //-------------------------

      wstampa.addActionListener (
       new ActionListener() {
        public void actionPerformed(ActionEvent evt) {         



           // Thirteen parameter slots. Slots 0–5 copy the context; slot 6 is first set to a
           // program name and then overwritten with the operator at 511; slot 7 is the raw,
           // untrimmed w_nivo text; the rest stay empty.
           String[] par  = { "", "", "", "", "","","","", "" ,"" ,"","","" };
             
               par[0]= p_poduzece;
               par[1]= p_nivo;
               par[2]= p_skladiste;
               par[3]= p_trgovina;


               par[4]= p_godina;
               par[5]= p_status ;
               par[6] ="Po13p01_5";
        try
        {

               par[6]= p_operater;
               par[7]= w_nivo.getText();

        

            // Exceptions from starting Po13p01_5 are only printed, and the status line is reset
            // only when the call returns normally.
            Po13p01_5 myprg = new Po13p01_5( ) ;   
            myprg.main(par );
            poruka.setForeground(Color.green.darker()) ;
            poruka.setText(Fun.Convert(" ")); 
        }
          catch(Exception ep)
          {
           ep.printStackTrace();
         }
        }      // wstampa.actionPerformed
        }
       );

     //-------------------------

       wcancel.addActionListener(
       new ActionListener() { 
         public void actionPerformed(ActionEvent e) {
       
           // Clear unlocks the operator field and the combo, blanks the code, and refresh1
           // rewrites the right table for the cleared field.
           w_nivo.setEditable(true);
           Cprg.getComponent(0).setEnabled(true);
           w_nivo.setValue(new String(""));
           Cprg.getComponent(0).requestFocus();
           refresh1();
        }                  // wcancel.actionPerformed()
        }  // wcancel_ActionListener action listener
        ); // wcancel 


      //-------------------------

     whelp.addActionListener(
     new ActionListener() { 
         public void actionPerformed(ActionEvent evt){
	 // If helpDirectory is "help", the path becomes "help/Po13p01_1.pdf", passed to Fun.run as a
	 // one-element array.
	 String[] ppp =    { helpDirectory+"/"+w_prghelp+".pdf"            } ;
          try
          {
            Fun.run( ppp);
          }
          catch(Exception e)
          {
          e.printStackTrace();
          }
         
       }
      }
      ); // HELP
      //-------------------------

       
  JPanel por = new JPanel();
  // Status bar holding poruka, fixed at 590×20 and placed just above the bottom buttons.
  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(590,20));
   

  // Lay out text controls and labels.
  String[] constraints = { 
	               "l_nivo.top=form.top+15",
                       "l_nivo.left=linija.left",
	               "w_nivo.top=l_nivo.top",
                       "w_nivo.left=l_nivo.right+20",
                       "Cprg.top=l_nivo.top",           
                       "Cprg.left=w_nivo.right+20",
                       "Cprg.right=Cprg.left+200",

                        
                      
    
	               "linija.top=l_nivo.bottom+10",  
	               "linija.hcenter=form.hcenter",   
                                                     
	               "l_lab1.top=linija.bottom+10",
                       "l_lab1.left=jsp.left+100", 

	               "l_lab2.top=linija.bottom+10",
                       "l_lab2.left=jsp1.left+100", 
                                   
                                      
     
                       "jsp.top=linija.bottom+30",
		       "jsp.left=form.left",     
		       "jsp.right=jsp.left+350",  
		       "jsp.bottom=por.top-10",  

                       "jsp1.top=linija.bottom+30",
		       "jsp1.left=form.right-350",     
		       "jsp1.right=form.right",  
		       "jsp1.bottom=por.top-10",  


		       "wok.top=jsp.top+200",
		       "wok.left=jsp.right+20",

                     "por.bottom=wcancel.top-4",
		     "por.hcenter=form.hcenter",     

                     "wbrisanje.bottom=form.bottom-8",
                     "wbrisanje.left=form.left+250",

                     "wstampa.bottom=form.bottom-8",
                     "wstampa.left=wbrisanje.right+4",




                     "wcancel.bottom=form.bottom-8",
                     "wcancel.left=wstampa.right+4",



                    
                      "whelp.bottom=wcancel.bottom",
                      "whelp.left=wcancel.right+4"
                    

                       };

  // Each constraint string ties an edge or center of a named component to another component or the
  // form, plus an offset. The left table is 350 wide at the left edge, the right table 350 wide at
  // the right edge, and both stretch down to the status bar. "==>" sits between them 200 below
  // their top, and the bottom buttons run in a row from left+250.
  XmFormLayout mfm = new XmFormLayout(constraints);

  mfm.setDebug(false);

  textControlsPane.setLayout(mfm);

  textControlsPane.setPreferredSize(new Dimension(300,300));

    // The keys given here are the names used in the constraint strings, so renaming a component
    // means changing both places.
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

    }// Po13p01_1()
  /**
   * Required by implements ActionListener; every button has its own anonymous listener, so this
   * body is empty.
   */
  public void actionPerformed(ActionEvent e) {
  }   

 /**
  * Checks that the trimmed operator code exists in tauthor for this company. On a match it locks
  * w_nivo and Cprg's first component, the locked state that the tables' isCellEditable checks, and
  * returns true. On no match it shows a red message and returns false. Any exception also yields
  * false, but without a message.
  */
 private boolean ctrl_all()
   {
      //==================
      try   
         { 
            con = IniXml.getConnection();
         
            String sql;
             sql  = 
           "select * from tauthor  where trim(' ' from kor_ime)  = ? and "+
           "       poduzece =  ?";
           System.out.println(sql);
      
            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setString(1, w_nivo.getText().trim());
            stmt_read.setInt(2, Integer.parseInt(p_poduzece));
           
   	    ResultSet   rs = stmt_read.executeQuery();



           // Only whether a row exists matters; no column of it is read.
           if (rs.next())
            {
              w_nivo.setEditable(false);
              Cprg.getComponent(0).setEnabled(false);
              stmt_read.close();
              rs.close();
              return true;
            }

              w_nivo.requestFocus();    
	      poruka.setForeground(Color.red) ;
              poruka.setText(Fun.Convert("Operater ne postoji  !! ")); 
	      
              stmt_read.close();
              rs.close();
              return false;
           }
          catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());  
             return false;
           }               
  
  }
/**
 * Adds every selected row of the group table to the operator. No selection counts as success with
 * nothing done. A failed ins_data1 stops the loop and returns false, so the caller rolls back.
 */
private  boolean ins_data()
   
  {
    
    try   
     {  

       int[] p_selektirani = jt.getSelectedRows();
 
       int i             = 0, 
           i_end         = p_selektirani.length  ;

           if (i_end == 0)
              return true;

 
             for (i = 0; i < i_end  ; i++) 
                {
                   // yk is a selected row index; column 0 is the group code, which is parsed as an
                   // integer later, and column 1 is the group name.
                   int yk = p_selektirani[i];
             
                 
                   // The first failing row ends the loop; rows inserted before it stay in the open
                   // transaction until the caller rolls back.
                   if (!ins_data1(
                              jt.getValueAt(yk, 0).toString(), 
                              jt.getValueAt(yk, 1).toString()
                              ))
                      return false;
 
            }   // prodjem po selektiranim      
            
               


        return true;
       }
       catch (Exception sqle)
        {
          sqle.printStackTrace();   
          System.out.println(sqle.getMessage());  
          return false;
         }
 }
 
 

 
 /**
  * Adds one group to the operator unless tauthor_stavka already has that company, operator and
  * group, so selecting an already assigned group counts as success with no write.
  */
 private boolean ins_data1(String prg, String opis)
   {
      //==================
      try   
         { 
           
           System.out.println("dodajem polja u tabeli-"+w_broj_stavke);
           // w_broj_stavke is reset on every call and only appears in the printout above.
           w_broj_stavke=0;
          


            con = IniXml.getConnection();
         
            String sql;
             sql  = 
           "select * from tauthor_stavka  where trim(' ' from kor_ime)  = ? and "+
           "       poduzece =  ?   and nivo     =  ?";

            System.out.println("N/A="+sql );
      
            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setString(1, w_nivo.getText().trim());
            stmt_read.setInt(2, Integer.parseInt(p_poduzece));
            // prg must parse as an integer; otherwise NumberFormatException is caught below and
            // the method returns false.
            stmt_read.setInt(3, Integer.parseInt(prg));
           
   	    ResultSet   rs = stmt_read.executeQuery();



                // Because && short-circuits, ins_sat runs only when rs.next() finds nothing. With
                // group 5 already assigned, rs.next() is true, the condition is false and the
                // method returns true without an insert; with it unassigned and the insert
                // failing, it returns false.
                if (     (!rs.next()) &&  (!ins_sat(prg, opis))     )
                  {
                    return false;
                    }


                       System.out.println("zavrsavam insert");
         
                       stmt_read.close();
            
              return true;
           }
          catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());  
             return false;
           }               
  
  }
//================================================================
private boolean ins_sat(String prg, String opis)
  {
    // Writes one tauthor_stavka row with the company, the trimmed operator code and the group
    // code; any failure is printed and returns false so ins_data1 can pass it up.
    try   
     {

              con = IniXml.getConnection(); 
             
              PreparedStatement stmt    
                = con.prepareStatement("insert into tauthor_stavka ( poduzece , kor_ime  , nivo      ) values (?,?,?)");

              stmt.setInt(1,Integer.parseInt(p_poduzece));
              stmt.setString(2,w_nivo.getText().trim());
              stmt.setInt(3,Integer.parseInt(prg));
              stmt.executeUpdate(); 
              stmt.close(); 

              return true;

       }
       catch (Exception sqle)
        {
          sqle.printStackTrace();   
          System.out.println(sqle.getMessage());  
          return false;
         }
 }
//=================================================================

private  boolean brisi_stavku()
   
  {
    
    // Deletes every selected right-table row and returns true at once on an empty selection.
    // del_data1's result is not checked, so the loop visits every selected row and returns true
    // unless something here throws. A selected blank row, one that refresh1 set to "", fails
    // Integer.parseInt inside del_data1 and the loop moves on.
    try   
     {  

       int[] p_selektirani = jt1.getSelectedRows();
 
       int i             = 0, 
           i_end         = p_selektirani.length  ;

           if (i_end == 0)
              return true;

 
             for (i = 0; i < i_end  ; i++) 
                {
                   int yk = p_selektirani[i];
             
                 
                   del_data1(
                              jt1.getValueAt(yk, 0).toString(), 
                              jt1.getValueAt(yk, 1).toString()
                              );
 
            }   // prodjem po selektiranim      
            
               


        return true;
       }
       catch (Exception sqle)
        {
          sqle.printStackTrace();   
          System.out.println(sqle.getMessage());  
          return false;
         }
 }
 
/**
 * Deletes the assignment matching the trimmed operator, company and group. It sets the green
 * "Podaci brisani" message whenever the statement runs, since the affected-row count from
 * executeUpdate is not checked.
 */
private boolean del_data1(String prg, String opis)
   {
      //==================
      try   
         {
            con = IniXml.getConnection(); 
  
            PreparedStatement stmt    
                = con.prepareStatement("delete from tauthor_stavka   where trim(' ' from kor_ime)  = ? and "+
                                                    "       poduzece =  ?   and nivo     =  ?");
              stmt.setString(1, w_nivo.getText().trim());
              stmt.setInt(2, Integer.parseInt(p_poduzece));
              stmt.setInt(3, Integer.parseInt(prg));

              System.out.println(stmt.toString());
              stmt.executeUpdate(); 
              stmt.close(); 
             
               poruka.setForeground(Color.green.darker()) ; 
               poruka.setText("Podaci brisani");     
               w_ispravak = 0;
              return true;
           }
          catch (Exception sqle)
           {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());  
             return false;
           }               
  
  }

//===================================================================

private  Object[][] getFileStats()
  {
     // Two queries: a count of company-9999 groups sizes the array, then the groups ordered by
     // nivo fill columns 0 and 1. With 12 groups the result is a 12×8 array with only the first
     // two columns set. If a step throws, the array is returned null or partly filled.
     Object results [][] = null;
   //==================
   try   
      { 
    

          con = IniXml.getConnection();
         
          String sql;
          sql  = 
           "select count(*) from tprg_grupa where       poduzece = 9999";
           System.out.println(sql);
      
          Statement stmt_read   = con.createStatement();
          ResultSet   rs        = stmt_read.executeQuery(sql);

          // With no row from the count, wbrojac keeps its previous value, 999 at first.
          if (rs.next())
             wbrojac    = rs.getInt(1);  
               
       
            stmt_read.close();
            rs.close();

             // Eight columns are allocated, but only two are written and the table shows two
             // because of titles.
             results = new Object[wbrojac][8]; 
             int i=0;    


             con = IniXml.getConnection();
            String sql1;
             sql1  = 
           " select"+
           "  nivo , nazgr  "+
           " from tprg_grupa where       poduzece = 9999 order by nivo ";
           System.out.println(sql1);
            Statement stmt_read1   = con.createStatement();
            ResultSet     rs1      = stmt_read1.executeQuery(sql1);

           i=0;
           while(rs1.next())
             {
              results[i][0]=
                        rs1.getString("nivo");
              results[i][1]=
                        rs1.getString("nazgr"); 

              i++;
             }


               stmt_read.close();
               rs.close();

        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());  
        }
           
    
         return results;
}

//===================================================================

private  Object[][] getFileStats1()
  {
     // Builds the right table's starting data with wbrojac rows, the count of all groups, not of
     // assigned ones. Assigned group codes go to column 0 and column 1 gets a " " placeholder;
     // names arrive through refresh1's join. At construction w_nivo still holds the blank value
     // set in the constructor.
     Object results [][] = null;
   //==================
   try   
      { 
    

          con = IniXml.getConnection();
         
          String sql;
          sql  = 
           "select count(*) from tprg_grupa where       poduzece = 9999";
           System.out.println(sql);
      
          Statement stmt_read   = con.createStatement();
          ResultSet   rs        = stmt_read.executeQuery(sql);

          if (rs.next())
             wbrojac    = rs.getInt(1);  
               
       
            stmt_read.close();
            rs.close();

             // Sizing by wbrojac gives refresh1 that many row indices to write into later.
             results = new Object[wbrojac][8]; 
             int i=0;    


             con = IniXml.getConnection();
            String sql1;
             sql1  = 
            " select"+
              "  kor_ime,nivo "+
              " from tauthor_stavka "+
              " where        trim(' ' from kor_ime)  = ? and "+
              "       poduzece =  ? "+
              " order by nivo ";
           System.out.println(sql1);
            PreparedStatement stmt_read1   = con.prepareStatement(sql1);
            stmt_read1.setString(1, w_nivo.getText().trim());
            stmt_read1.setInt(2, Integer.parseInt(p_poduzece));
            ResultSet     rs1      = stmt_read1.executeQuery();

           i=0;
           while(rs1.next())
             {
              results[i][0]=
                        rs1.getString("nivo");
              // A placeholder only; this query does not join tprg_grupa for names.
              results[i][1]=" "; 

              i++;
             }


               stmt_read.close();
               rs.close();

        }
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());  
        }
           
    
         return results;
}

//====================================================
public boolean refresh1()
   {
    
     //==================
    try   
      {

            // Rewrites the right table in place from a join of the operator's tauthor_stavka rows
            // with the group names of company 9999, ordered by nivo. An assigned group with no
            // company-9999 name row does not appear. Errors are only printed, and the method
            // returns true either way.
            con = IniXml.getConnection();

          
             String sql1;
             sql1  = 
           " select "+
 
           "       t1.nivo, t2.nazgr "+

           " from tauthor_stavka t1, tprg_grupa t2 "+

           " where       t1.poduzece = ? "+ 

              " and trim(' ' from kor_ime)  = ? "+

              "  and t2.poduzece = 9999 "+
              "  and t2.nivo  =  t1.nivo "+

           " order by nivo ";



   System.out.println(sql1);
      
            PreparedStatement stmt_read1   = con.prepareStatement(sql1);
            stmt_read1.setInt(1, Integer.parseInt(p_poduzece));
            stmt_read1.setString(2, w_nivo.getText().trim());
            ResultSet     rs1      = stmt_read1.executeQuery();
      
           int i=0;
           // Matches are written from row 0 down; the table's fixed size of wbrojac rows is the
           // limit for how many fit.
           while(rs1.next())
             {
               jt1.setValueAt(rs1.getString("nivo"),i,0);
               jt1.setValueAt(rs1.getString("nazgr"),i,1);

               i++;
              
             }
            stmt_read1.close();
            rs1.close();
            
          
            // clear the remaining rows of the operator table
            for (; i < wbrojac;i++ )
             {
               // With wbrojac 10 and three matches, rows 0–2 hold data and rows 3–9 are set to "".
               jt1.setValueAt("",i,0);
               jt1.setValueAt("",i,1);
           }
           // Clearing both selections stops a following "==>" or Brisanje from acting on rows
           // picked before the refresh.
           jt.clearSelection();
           jt1.clearSelection();
      }
    
        catch (Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());  
        }


  return true;
}

//----------------------------------------------------------

    class DecimalRenderer extends DefaultTableCellRenderer {
      /**
       * Cell renderer that formats numeric cells with a DecimalFormat, right-aligned; the pattern
       * constructor just builds the format and delegates.
       */
      DecimalFormat formatter;
      DecimalRenderer( String pattern)
      { this (new DecimalFormat(pattern));  }

      DecimalRenderer(DecimalFormat formatter)
      {
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public void setValue(Object value) 
      {
         // Null shows as empty text; any value that is not a Double throws ClassCastException.
         // With pattern "#,##0.00", 1234.5 shows as "1,234.50" in a locale using ',' for grouping
         // and '.' for decimals.
         setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
      }
    } 

//------------------------------------------------------------------------


  public void main_1(String[] args) throws ParseException 
   {
             //=================

    frame = new Po13p01_1(args);
    // frame holds a new instance built from the same args, not this one, and its windowClosing
    // handler adds no behaviour.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
     }
    });


    frame.setVisible(true);
  } // main_1()   
   

    /**
     * m is built only to call main_1, which constructs and shows a second instance; each
     * construction reruns the settings load and all startup queries.
     */
    public static void main(String [] args) throws ParseException 
   {
            //=========================
          System.out.println("Eto mainnnnnnnn");
          Po13p01_1 m = new Po13p01_1(args);
          m.main_1(args);

 } // main()   
// ---------------------------------------------------------------------------




}
